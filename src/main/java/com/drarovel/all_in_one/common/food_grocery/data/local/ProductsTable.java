/*
 * Holds one row of the local cart: a product variant with its title, image, price text, currency,
 * count, restaurant and chosen option values. The fields are package-private and have no setters,
 * so code outside this package reads a row only through the getters.
 */
package com.drarovel.all_in_one.common.food_grocery.data.local;

/**
 * One row of a local cart table: a product variant, its quantity and the chosen options.
 */
public class ProductsTable {

    int varient_id;
    int product_id;
    String product_title;
    String product_image;
    /**
     * The price is kept as text, with the currency as a separate string, so any arithmetic on it
     * must parse it first.
     */
    String product_price;
    String currency;
    int product_count;
    int restaurant_id;
    /**
     * option and option_text are two separate strings for the chosen options, and each has its own
     * getter.
     */
    String option;
    String option_text;

    public int getVarient_id() {
        return varient_id;
    }

    public int getProduct_id() {
        return product_id;
    }

    public String getProduct_title() {
        return product_title;
    }

    public String getProduct_image() {
        return product_image;
    }

    public String getProduct_price() {
        return product_price;
    }

    public String getCurrency() {
        return currency;
    }

    public int getProduct_count() {
        return product_count;
    }

    public int getRestaurant_id() {
        return restaurant_id;
    }

    public String getOption() {
        return option;
    }

    public String getOption_text() {
        return option_text;
    }
}
