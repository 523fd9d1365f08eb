package com.drarovel.all_in_one.food.data.remote.model;

/**
 * The reply of a scheduled food orders request (user/food/get-orders); only parsed.
 */
public class OrderHistoryResponse {
}
