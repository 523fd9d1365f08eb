package com.drarovel.all_in_one.multiService.model;

/**
 * The reply of a login or registration, carrying the access token.
 */
public class ModelSignupLogin {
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
        private String access_token;

        public String getAccess_token() {
            return access_token;
        }
    }
}
