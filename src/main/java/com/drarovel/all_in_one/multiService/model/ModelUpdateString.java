/*
 * Read-only holder for a reply with a result, a message and a nested data object naming a latest
 * version and a locale; no code here sets these fields, so their values arrive only through
 * deserialization and are read back through the getters.
 */
package com.drarovel.all_in_one.multiService.model;

/**
 * The runtime strings reply (user/getString); the strings themselves are read as a map.
 */
public class ModelUpdateString {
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
        private String latest_version;
        private String locale;

        public String getLatest_version() {
            return latest_version;
        }

        public String getLocale() {
            return locale;
        }
    }
}
