package com.drarovel.all_in_one.taxi.models;

/**
 * The invoice mail reply (user/booking/invoice/{id}).
 */
public class ModelMailInvoice {
    private String message;

    public String getMessage() {
        return message;
    }
}
