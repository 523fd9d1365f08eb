package com.drarovel.all_in_one.taxi.models;

/**
 * A ride push's data: the booking and its new status.
 */
public class ModelRideNotifications {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int booking_status;
        private String booking_id;

        public int getBooking_status() {
            return booking_status;
        }

        public String getBooking_id() {
            return booking_id;
        }
    }
}
