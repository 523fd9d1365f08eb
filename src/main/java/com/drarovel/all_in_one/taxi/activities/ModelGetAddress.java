package com.drarovel.all_in_one.taxi.activities;

import java.util.List;

/**
 * Google's geocode reply: the addresses found for a point.
 */
public class ModelGetAddress {
    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean {
        private String formatted_address;

        public String getFormatted_address() {
            return formatted_address;
        }
    }
}
