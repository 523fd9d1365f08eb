package com.drarovel.all_in_one.multiService.model;

/**
 * Reply of the wallet top-up.
 */
public class ModelAddMoney {

    private String message;

    public String getMessage() {
        return message;
    }
}
