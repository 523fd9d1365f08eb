package com.drarovel.all_in_one.food.data.remote.request;

/**
 * Body of the restaurant list request: one page of the segment's restaurants near a point.
 */
public class HomeRequest {

    int segment_id;
    double latitude;
    double longitude;
    int page;

    public HomeRequest(int segment_id, double latitude, double longitude, int page) {
        this.segment_id = segment_id;
        this.latitude = latitude;
        this.longitude = longitude;
        this.page = page;
    }

    public int getSegment_id() {
        return segment_id;
    }
}
