/*
 * Read-only holder for a reply whose nested data carries an address and a country code; nothing
 * here assigns the fields, so deserialization fills them.
 */
package com.drarovel.all_in_one.multiService.model;

/**
 * The address of a point (user/location).
 */
public class ModelReverseGeocode {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String address;
        private String country_code;

        public String getAddress() {
            return address;
        }

        public String getCountry_code() {
            return country_code;
        }
    }
}
