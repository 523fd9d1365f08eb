package com.drarovel.all_in_one.multiService.model;

/**
 * The reply of a password reset (user/forgotpassword).
 */
public class ModelForgotPassword {
    private String result;
    private String message;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }
}
