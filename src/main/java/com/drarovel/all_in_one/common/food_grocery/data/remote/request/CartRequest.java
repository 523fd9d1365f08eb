package com.drarovel.all_in_one.common.food_grocery.data.remote.request;

/**
 * Body of the cart request: a new cart from the local products (update "NO"), or one line of an
 * existing cart set to a quantity (update "YES").
 */
public class CartRequest {

    int segment_id;
    String cart_id;
    String products;
    double latitude;
    double longitude;
    String update;
    int product_variant_id;
    int quantity;

    public CartRequest(int segment_id, String cart_id, String products, double latitude, double longitude, String update) {
        this.segment_id = segment_id;
        this.cart_id = cart_id;
        this.products = products;
        this.latitude = latitude;
        this.longitude = longitude;
        this.update = update;
    }

    public CartRequest(String cart_id, int segment_id, String update, int product_variant_id, int quantity, double latitude, double longitude) {
        this(segment_id, cart_id, null, latitude, longitude, update);
        this.product_variant_id = product_variant_id;
        this.quantity = quantity;
    }
}
