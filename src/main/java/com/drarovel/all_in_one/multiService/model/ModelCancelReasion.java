/*
 * Holds the cancel reasons reply: data carries the cancellation charge as text and a list of
 * reasons, each a numeric id with its reason text.
 */
package com.drarovel.all_in_one.multiService.model;

import java.util.List;

/**
 * The cancel reasons reply (user/cancel-reasons): the charge for cancelling and the reasons to pick.
 */
public class ModelCancelReasion {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The charge stays a string, so any number in it must be parsed before use.
         */
        private String cancel_charges;
        private List<ResponseDataBean> response_data;

        public String getCancel_charges() {
            return cancel_charges;
        }

        public List<ResponseDataBean> getResponse_data() {
            return response_data;
        }

        public static class ResponseDataBean {
            private int id;
            private String reason;

            public int getId() {
                return id;
            }

            public String getReason() {
                return reason;
            }
        }
    }
}
