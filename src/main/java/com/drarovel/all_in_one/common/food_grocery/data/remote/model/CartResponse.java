/*
 * Maps the cart reply: a result code and message wrap a DataBean that carries the priced product
 * lines, the receipt, the payment methods and the delivery time slots. It also carries a
 * client-side Selection that records which date and time slot the user picked. Screens read the
 * reply through the getters. Only a few members can be changed on the client: the slot selection,
 * the coupon-applied flag on the receipt and the selected flag on each payment method. The nested
 * beans implement Serializable, so they can be put into an Intent or Bundle.
 */
package com.drarovel.all_in_one.common.food_grocery.data.remote.model;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * Reply of the cart requests (price the cart, change it, place the order): the priced products,
 * the receipt and the payment methods.
 */
public class CartResponse {

    /**
     * Callers treat the string "1" as success. ApplyCoupan, for example, reads the data only in
     * that case and otherwise shows message.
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

    /**
     * Serializable so the whole cart payload, or its parts, can travel in an Intent or Bundle
     * between screens.
     */
    public static class DataBean implements Serializable {
        private int id;
        private int business_segment_id;
        /**
         * This is a flag for the whole cart. Each product line has its own item_out_of_stock flag
         * as well.
         */
        private boolean cart_out_of_stock;
        private boolean tip_status;
        private boolean time_charges_enable;
        private String time_charges_placeholder;
        private boolean upload_prescription;
        private List<ProductDetailsBean> product_details;
        private Receipt receipt;
        private List<PaymentMethod> payment_method;
        private List<TimeSlotDetailsBean> time_slot_details;
        /**
         * It starts as a fresh Selection with both indexes at -1, so a newly built DataBean
         * reports that no slot is chosen. setSelection replaces the whole object rather than
         * editing it.
         */
        private Selection selection = new Selection();

        public int getId() {
            return id;
        }

        public int getBusiness_segment_id() {
            return business_segment_id;
        }

        public boolean isCart_out_of_stock() {
            return cart_out_of_stock;
        }

        public boolean isTip_status() {
            return tip_status;
        }

        public boolean isTime_charges_enable() {
            return time_charges_enable;
        }

        public String getTime_charges_placeholder() {
            return time_charges_placeholder;
        }

        public boolean getUpload_prescription() {
            return upload_prescription;
        }

        public List<ProductDetailsBean> getProduct_details() {
            return product_details;
        }

        public Receipt getReceipt() {
            return receipt;
        }

        public List<PaymentMethod> getPayment_method() {
            return payment_method;
        }

        public List<TimeSlotDetailsBean> getTime_slot_details() {
            return time_slot_details;
        }

        public Selection getSelection() {
            return selection;
        }

        public void setSelection(Selection selection) {
            this.selection = selection;
        }

        /** The delivery slot picked on the cart screen; -1 is "not chosen". */
        public static class Selection implements Serializable {
            private int selectedDate = -1;
            private int selectedTime = -1;
            /**
             * The date text of the picked slot. It is stored next to the two indexes and is not
             * derived from them here.
             */
            private String date;

            public int getSelectedDate() {
                return selectedDate;
            }

            public void setSelectedDate(int selectedDate) {
                this.selectedDate = selectedDate;
            }

            public int getSelectedTime() {
                return selectedTime;
            }

            public void setSelectedTime(int selectedTime) {
                this.selectedTime = selectedTime;
            }

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }
        }

        public static class ProductDetailsBean implements Serializable {
            private int product_id;
            private int product_variant_id;
            private String product_name;
            private String product_cover_image;
            private String currency;
            private String product_price;
            private String total_price;
            private String weight_unit;
            private int food_type;
            private int quantity;
            private boolean item_out_of_stock;
            /**
             * Stock figures sent with each line. This class only stores them and does no stock
             * check itself.
             */
            private int manage_inventory;
            private int current_stock;
            private String variant_title_heading;
            private String variant_title;
            private List<ArrOptionBean> arr_option;

            public int getProduct_id() {
                return product_id;
            }

            public int getProduct_variant_id() {
                return product_variant_id;
            }

            public String getProduct_name() {
                return product_name;
            }

            public String getProduct_cover_image() {
                return product_cover_image;
            }

            public String getCurrency() {
                return currency;
            }

            public String getProduct_price() {
                return product_price;
            }

            public String getTotal_price() {
                return total_price;
            }

            public String getWeight_unit() {
                return weight_unit;
            }

            public int getFood_type() {
                return food_type;
            }

            public int getQuantity() {
                return quantity;
            }

            public boolean isItem_out_of_stock() {
                return item_out_of_stock;
            }

            public int getManage_inventory() {
                return manage_inventory;
            }

            public int getCurrent_stock() {
                return current_stock;
            }

            public String getVariant_title_heading() {
                return variant_title_heading;
            }

            public String getVariant_title() {
                return variant_title;
            }

            public List<ArrOptionBean> getArr_option() {
                return arr_option;
            }

            /**
             * Matches lines only by variant id, whatever their quantity or price. Two beans for
             * variant 7, one with quantity 2 and one with quantity 3, match here. It returns false
             * for null.
             */
            public boolean equalsById(ProductDetailsBean other) {
                return other != null && product_variant_id == other.product_variant_id;
            }

            /**
             * Compares content rather than identity: variant id, quantity, the out-of-stock flag
             * and the total-price text must all match. The variant-7 lines with quantities 2 and 3
             * match in equalsById but not here. total_price is compared with Objects.equals, so
             * two null prices count as equal.
             */
            @Override
            public boolean equals(Object o) {
                if (!(o instanceof ProductDetailsBean)) {
                    return false;
                }
                ProductDetailsBean other = (ProductDetailsBean) o;
                return product_variant_id == other.product_variant_id && quantity == other.quantity
                        && item_out_of_stock == other.item_out_of_stock && Objects.equals(total_price, other.total_price);
            }

            /**
             * Hashes on the variant id alone. This stays consistent with equals, because beans
             * that are equal always share a variant id, even though the hash ignores quantity and
             * price.
             */
            @Override
            public int hashCode() {
                return product_variant_id;
            }

            public static class ArrOptionBean implements Serializable {
                private String option_name;

                public String getOption_name() {
                    return option_name;
                }
            }
        }

        /**
         * The money totals of the cart, all as text and with their own currency. Only the coupon
         * flag can be changed on the client.
         */
        public static class Receipt implements Serializable {
            private String currency;
            private String total_amount;
            private String final_amount;
            private String delivery_charge;
            private String discount_amount;
            private String tax_amount;
            private String time_charges;
            private boolean coupan_applied;

            public String getCurrency() {
                return currency;
            }

            public String getTotal_amount() {
                return total_amount;
            }

            public String getFinal_amount() {
                return final_amount;
            }

            public String getDelivery_charge() {
                return delivery_charge;
            }

            public String getDiscount_amount() {
                return discount_amount;
            }

            public String getTax_amount() {
                return tax_amount;
            }

            public String getTime_charges() {
                return time_charges;
            }

            public boolean isCoupan_applied() {
                return coupan_applied;
            }

            /**
             * This lets the client mark the receipt as coupon-applied without building a new
             * reply.
             */
            public void setCoupan_applied(boolean coupan_applied) {
                this.coupan_applied = coupan_applied;
            }
        }

        /**
         * One payment option. Despite its name, selected_index is a boolean flag. CartPaymentView
         * sets it so that only the tapped method is true.
         */
        public static class PaymentMethod implements Serializable {
            private int id;
            private String name;
            private String icon;
            private boolean selected_index;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getIcon() {
                return icon;
            }

            public boolean getSelected_index() {
                return selected_index;
            }

            public void setSelected_index(boolean selected_index) {
                this.selected_index = selected_index;
            }
        }
    }

    /**
     * Nested directly in CartResponse, not in DataBean. DataBean still refers to it by its simple
     * name, because the name is in scope.
     */
    public static class TimeSlotDetailsBean implements Serializable {
        private int id;
        private int day;
        private String date;
        /**
         * Each day entry holds its own list of time slots, which the user picks within the chosen
         * day.
         */
        private List<ServiceTimeSlotBean> service_time_slot;

        public int getId() {
            return id;
        }

        public int getDay() {
            return day;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public List<ServiceTimeSlotBean> getService_time_slot() {
            return service_time_slot;
        }

        /**
         * One time slot within a day: an id plus the text shown for it.
         */
        public static class ServiceTimeSlotBean implements Serializable {
            private int id;
            private String slot_time_text;

            public int getId() {
                return id;
            }

            public String getSlot_time_text() {
                return slot_time_text;
            }
        }
    }
}
