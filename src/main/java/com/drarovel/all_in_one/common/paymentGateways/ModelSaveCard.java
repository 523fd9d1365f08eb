package com.drarovel.all_in_one.common.paymentGateways;

/**
 * Reply of the save-card request.
 */
public class ModelSaveCard {

    private String message;

    public String getMessage() {
        return message;
    }
}
