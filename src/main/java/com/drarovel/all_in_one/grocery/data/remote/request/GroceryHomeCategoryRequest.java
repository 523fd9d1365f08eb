package com.drarovel.all_in_one.grocery.data.remote.request;

/**
 * Body of the store page request (and of the grocery home, with the store id 0).
 */
public class GroceryHomeCategoryRequest {

    int segment_id;
    int business_segment_id;

    public GroceryHomeCategoryRequest(int segment_id, int business_segment_id) {
        this.segment_id = segment_id;
        this.business_segment_id = business_segment_id;
    }
}
