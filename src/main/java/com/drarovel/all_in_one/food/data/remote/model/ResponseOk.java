package com.drarovel.all_in_one.food.data.remote.model;

/**
 * A reply whose data nobody reads.
 */
public class ResponseOk {

    private String result;
    private String message;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }
}
