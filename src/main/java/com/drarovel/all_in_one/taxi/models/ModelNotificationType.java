package com.drarovel.all_in_one.taxi.models;

/**
 * A taxi push's data: type 1 means the booking changed.
 */
public class ModelNotificationType {
    private int type;

    public int getType() {
        return type;
    }
}
