/*
 * Maps the order-details reply that both the food and the grocery services return. A result code
 * and message wrap a DataBean with the order's number, status, date, address and currency, its
 * product lines, a receipt of amounts and an action block with a tracking flag. TrackingOrder
 * reads the number and status from it, and OrderHistoryItemView shows the status, date and
 * address. All fields are read-only through getters.
 */
package com.drarovel.all_in_one.common.food_grocery.data.remote.model;

import java.util.List;

/**
 * Reply of the order-details request (food and grocery).
 */
public class FoodOrderDetails {

    /**
     * TrackingOrder reads data only when result equals "1". Otherwise it shows message instead.
     */
    private String result;
    private String message;
    private DataBean data;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int order_id;
        private String order_no;
        private String order_status;
        private String order_date;
        private String address;
        private String currency;
        private boolean time_charges_enable;
        private String time_charges_placeholder;
        private List<ProductDataBean> product_data;
        private ReceiptBean receipt;
        /**
         * Despite its name this is a single object, not a list. It holds one tracking flag.
         */
        private ArrActionBean arr_action;

        public int getOrder_id() {
            return order_id;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getOrder_status() {
            return order_status;
        }

        public String getOrder_date() {
            return order_date;
        }

        public String getAddress() {
            return address;
        }

        public String getCurrency() {
            return currency;
        }

        public boolean getTime_charges_enable() {
            return time_charges_enable;
        }

        public String getTime_charges_placeholder() {
            return time_charges_placeholder;
        }

        public List<ProductDataBean> getProduct_data() {
            return product_data;
        }

        public ReceiptBean getReceipt() {
            return receipt;
        }

        public ArrActionBean getArr_action() {
            return arr_action;
        }

        /**
         * tracking is a plain boolean, so it reads false when the reply leaves it out.
         */
        public static class ArrActionBean {
            private boolean tracking;

            public boolean isTracking() {
                return tracking;
            }
        }

        public static class ProductDataBean {
            /**
             * This is a boxed Integer, unlike the int food_type in CartResponse, so it can be null
             * when the reply has no value. Unboxing it without a check would throw.
             */
            private Integer food_type;
            private String title;
            private int quantity;
            private String weight_unit;
            private String total_price;
            private String variant_title;
            private List<ArrOptionBean> arr_option;

            public Integer getFood_type() {
                return food_type;
            }

            public String getTitle() {
                return title;
            }

            public int getQuantity() {
                return quantity;
            }

            public String getWeight_unit() {
                return weight_unit;
            }

            public String getTotal_price() {
                return total_price;
            }

            public String getVariant_title() {
                return variant_title;
            }

            public List<ArrOptionBean> getArr_option() {
                return arr_option;
            }

            public static class ArrOptionBean {
                private String option_name;

                public String getOption_name() {
                    return option_name;
                }
            }
        }

        /**
         * Every amount here is text except time_charges, which is a double. Formatting it
         * therefore differs from formatting the other amounts.
         */
        public static class ReceiptBean {
            private String cart_amount;
            private String total_amount;
            private String tax;
            private String tip_amount;
            private String discount_amount;
            private String delivery_amount;
            /**
             * When the reply omits it, it reads as 0.0.
             */
            private double time_charges;

            public String getCart_amount() {
                return cart_amount;
            }

            public String getTotal_amount() {
                return total_amount;
            }

            public String getTax() {
                return tax;
            }

            public String getTip_amount() {
                return tip_amount;
            }

            public String getDiscount_amount() {
                return discount_amount;
            }

            public String getDelivery_amount() {
                return delivery_amount;
            }

            public double getTime_charges() {
                return time_charges;
            }
        }
    }
}
