package com.drarovel.all_in_one.food.data.remote.request;

/**
 * Body of a restaurant's menu request.
 */
public class ProductRequest {

    int id;

    public ProductRequest(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
