/*
 * Body of a paged search: the segment, the user's location, the page number and the typed query.
 */
package com.drarovel.all_in_one.common.food_grocery.data.remote.request;

/**
 * Body of the search request; query is the typed text.
 */
public class SearchRequest {

    public int segment_id;
    public double latitude;
    public double longitude;
    /**
     * Unlike the other fields, page is not public, so it can only be set from the constructor or
     * from within this package.
     */
    int page;
    public String query;

    public SearchRequest(int segment_id, double latitude, double longitude, int page, String query) {
        this.segment_id = segment_id;
        this.latitude = latitude;
        this.longitude = longitude;
        this.page = page;
        this.query = query;
    }
}
