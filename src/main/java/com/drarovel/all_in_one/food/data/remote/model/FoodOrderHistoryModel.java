/*
 * Deserialization target for the food order list: a result and a message with a list of order
 * summaries, all read through getters only. Each summary is Serializable, so one can be placed in
 * an Intent or Bundle as a Serializable extra.
 */
package com.drarovel.all_in_one.food.data.remote.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the food order list.
 */
public class FoodOrderHistoryModel {

    private String result;
    private String message;
    private List<DataBean> data;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * The same int order id that getAllOrderDetails, doCallForCancelReasons and
         * doCallForCancelTrip take as order_id.
         */
        private int order_id;
        private String order_date;
        private String currency;
        /**
         * Kept as the reply's text alongside currency; nothing here parses it.
         */
        private String total_amount;
        private int total_items;
        private String order_status;
        private String restaurant_name;
        private String restaurant_address;
        private String restaurant_logo;

        public int getOrder_id() {
            return order_id;
        }

        public String getOrder_date() {
            return order_date;
        }

        public String getCurrency() {
            return currency;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public int getTotal_items() {
            return total_items;
        }

        public String getOrder_status() {
            return order_status;
        }

        public String getRestaurant_name() {
            return restaurant_name;
        }

        public String getRestaurant_address() {
            return restaurant_address;
        }

        public String getRestaurant_logo() {
            return restaurant_logo;
        }
    }
}
