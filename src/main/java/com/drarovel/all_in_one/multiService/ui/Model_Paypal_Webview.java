package com.drarovel.all_in_one.multiService.ui;

/**
 * The PayPal reply (user/paypal): the checkout page to show, as HTML.
 */
public class Model_Paypal_Webview {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String web_view_data;

        public String getWeb_view_data() {
            return web_view_data;
        }
    }
}
