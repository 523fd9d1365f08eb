package com.drarovel.all_in_one.common.food_grocery.data.remote.request;

/**
 * Body of the order-history list request.
 */
public class GroceryHistoryRequest {

    int segment_id;
    int type;

    public GroceryHistoryRequest(int segment_id, int type) {
        this.segment_id = segment_id;
        this.type = type;
    }
}
