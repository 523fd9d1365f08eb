package com.drarovel.all_in_one.multiService.model;

/**
 * The status field of a Google web-API reply ("OK" when it found something).
 */
public class ModelGoogleApiStatus {
    private String status;

    public String getStatus() {
        return status;
    }
}
