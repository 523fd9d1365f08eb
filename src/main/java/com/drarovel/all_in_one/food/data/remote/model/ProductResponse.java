/*
 * Holds a parsed restaurant menu reply. Data carries the restaurant header and a list of
 * categories, each category holds products, and each product holds variant and option groups whose
 * cells are the individual choices. Gson fills the fields from JSON keys of the same name;
 * messageX is the exception and is read from the "message" key. The transient counters and
 * selected flags are skipped by Gson, so they start at their defaults after parsing and only
 * record what the user picks on screen. A few setters let the screen change a product's restaurant
 * id, count and availability after parsing.
 */
package com.drarovel.all_in_one.food.data.remote.model;

import java.util.List;

/**
 * Reply of a restaurant's menu: the restaurant and its products by category.
 */
public class ProductResponse {

    private String result;
    private String message;
    /**
     * Gson leaves this null when the reply has no "data" key, so callers must check it before
     * reading the restaurant or products.
     */
    private Data data;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Restaurant {
        private String name;
        private String time;
        /**
         * The amount and currency stay as the raw strings from the reply, and nothing in this
         * class does arithmetic on them.
         */
        private String amount;
        private String currency;
        private String amount_for;
        private String rating;
        /**
         * Style and banners are null, not empty, when the reply omits them.
         */
        private List<String> style;
        private List<String> banners;

        public String getName() {
            return name;
        }

        public String getTime() {
            return time;
        }

        public String getAmount() {
            return amount;
        }

        public String getCurrency() {
            return currency;
        }

        public String getAmount_for() {
            return amount_for;
        }

        public String getRating() {
            return rating;
        }

        public List<String> getStyle() {
            return style;
        }

        public List<String> getBanners() {
            return banners;
        }
    }

    public static class Data {
        private Restaurant restaurant;
        /**
         * One entry per menu category, in the order the reply lists them; each entry pairs a
         * category name with its products.
         */
        private List<ProductList> arr_product;

        public Restaurant getRestaurant() {
            return restaurant;
        }

        public List<ProductList> getArr_product() {
            return arr_product;
        }

        public static class ProductList {
            private String category_name;
            private List<Product> product;

            public String getCategory_name() {
                return category_name;
            }

            public List<Product> getProduct() {
                return product;
            }

            public static class Product {
                private int id;
                /**
                 * Both the row id and product_id are parsed as separate fields, and neither is
                 * derived from the other here.
                 */
                private int product_id;
                private int restaurant_id;
                private int food_type;
                private int product_count;
                private String product_name;
                /**
                 * The price stays a string, so any sum of prices has to parse it first.
                 */
                private String product_price;
                private String currency;
                private String product_cover_image;
                private String ingredients;
                private String product_description;
                /**
                 * Availability comes from the reply, but the setter below lets the screen override
                 * it locally without sending anything back.
                 */
                private boolean product_availability;
                private int manage_inventory;
                /**
                 * The stock quantity sits next to manage_inventory and is read as it stands; this
                 * class applies no limit based on either value.
                 */
                private int stock_quantity;
                private List<ArrVariantBean> arr_variant;
                private List<ArrOptionBean> arr_option;

                public int getId() {
                    return id;
                }

                public int getProduct_id() {
                    return product_id;
                }

                public int getRestaurant_id() {
                    return restaurant_id;
                }

                public void setRestaurant_id(int restaurant_id) {
                    this.restaurant_id = restaurant_id;
                }

                public int getFood_type() {
                    return food_type;
                }

                public void setProduct_count(int product_count) {
                    this.product_count = product_count;
                }

                public String getProduct_name() {
                    return product_name;
                }

                public String getProduct_price() {
                    return product_price;
                }

                public String getCurrency() {
                    return currency;
                }

                public String getProduct_cover_image() {
                    return product_cover_image;
                }

                public String getIngredients() {
                    return ingredients;
                }

                public String getProduct_description() {
                    return product_description;
                }

                public boolean isProduct_availability() {
                    return product_availability;
                }

                public void setProduct_availability(boolean product_availability) {
                    this.product_availability = product_availability;
                }

                public int getManage_inventory() {
                    return manage_inventory;
                }

                public int getStock_quantity() {
                    return stock_quantity;
                }

                public List<ArrVariantBean> getArr_variant() {
                    return arr_variant;
                }

                public List<ArrOptionBean> getArr_option() {
                    return arr_option;
                }

                /** A group of choices (variants or options) with its cells. */
                public static class Group {
                    private String cell_title;
                    /**
                     * The JSON key is "message" while the field is messageX. Renaming the field is
                     * harmless, but changing or removing the annotation would leave it null after
                     * parsing.
                     */
                    @com.google.gson.annotations.SerializedName("message")
                    private String messageX;
                    private boolean mandatory;
                    /**
                     * The upper bound on how many cells of this group may be chosen, as sent by
                     * the reply; this class does not enforce it.
                     */
                    private int max_selection;
                    /**
                     * Gson skips transient fields, so this count starts at 0 after every parse and
                     * is never serialized. The screen has to keep it in step with the cells'
                     * selected flags.
                     */
                    private transient int no_of_selection;
                    private List<Cell> cell_contents;

                    public String getCell_title() {
                        return cell_title;
                    }

                    public String getMessageX() {
                        return messageX;
                    }

                    public boolean isMandatory() {
                        return mandatory;
                    }

                    public int getMax_selection() {
                        return max_selection;
                    }

                    public int getNo_of_selection() {
                        return no_of_selection;
                    }

                    public void setNo_of_selection(int no_of_selection) {
                        this.no_of_selection = no_of_selection;
                    }

                    public List<Cell> getCell_contents() {
                        return cell_contents;
                    }
                }

                /**
                 * Adds nothing to Group. It only gives the variant list its own element type,
                 * which Gson reads from the declared List type when filling arr_variant.
                 */
                public static class ArrVariantBean extends Group {
                }

                /**
                 * Same as the variant type, but used as the element type of arr_option.
                 */
                public static class ArrOptionBean extends Group {
                }

                public static class Cell {
                    private int id;
                    private String title;
                    private String price;
                    /**
                     * Transient, so every cell arrives unselected after parsing, and the choice is
                     * not written back when the object is serialized.
                     */
                    private transient boolean selected;

                    public int getId() {
                        return id;
                    }

                    public String getTitle() {
                        return title;
                    }

                    public String getPrice() {
                        return price;
                    }

                    public boolean isSelected() {
                        return selected;
                    }

                    public void setSelected(boolean selected) {
                        this.selected = selected;
                    }
                }
            }
        }
    }
}
