package com.drarovel.all_in_one.grocery.data.remote.request;

/**
 * Body of the sub-category products request; page is set by ProductsViewModel.
 */
public class SubcategoryRequest {

    int segment_id;
    int sub_category_id;
    int category_id;
    public int page = 1;

    public SubcategoryRequest(int segment_id, int sub_category_id, int category_id) {
        this.segment_id = segment_id;
        this.sub_category_id = sub_category_id;
        this.category_id = category_id;
    }
}
