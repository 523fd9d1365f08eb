/*
 * Plain deserialization target with no setters: field names match the reply's snake_case keys, and
 * values are read back only through getters.
 */
package com.drarovel.all_in_one.delivery;

import java.util.List;

/**
 * A delivery checkout's drop locations with the details stored for each
 * (user/delivery/checkout-details).
 */
public class ModelDeliveryDetails {
    private String result;
    private DataBean data;

    public String getResult() {
        return result;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<DeliveryDropDetailsBean> delivery_drop_details;

        public List<DeliveryDropDetailsBean> getDelivery_drop_details() {
            return delivery_drop_details;
        }

        public static class DeliveryDropDetailsBean {
            /**
             * HolderLocationLayout passes this id to onHolderSave to say which drop the details
             * belong to.
             */
            private int id;
            private String drop_location;
            /**
             * HolderLocationLayout treats a null receiver name as a drop without stored details
             * and leaves its input fields empty; any non-null value, even an empty one, counts as
             * stored.
             */
            private String receiver_name;
            private String receiver_phone;
            private String product_data;
            private String additional_notes;

            public int getId() {
                return id;
            }

            public String getDrop_location() {
                return drop_location;
            }

            public String getReceiver_name() {
                return receiver_name;
            }

            public String getReceiver_phone() {
                return receiver_phone;
            }

            public String getProduct_data() {
                return product_data;
            }

            public String getAdditional_notes() {
                return additional_notes;
            }
        }
    }
}
