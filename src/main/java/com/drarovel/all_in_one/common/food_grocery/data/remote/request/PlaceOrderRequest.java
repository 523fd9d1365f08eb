/*
 * Builds the text parts of the multipart place-order call. Each argument is turned into a
 * text/plain part under a fixed form key, and null arguments produce no part at all.
 */
package com.drarovel.all_in_one.common.food_grocery.data.remote.request;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The text parts of the multipart place-order request; null values are left out.
 */
public class PlaceOrderRequest {

    /**
     * The int and double arguments are boxed to non-null values, so they are always sent. The
     * String and Integer arguments are sent only when they are non-null. Passing null for time,
     * for example, leaves out time_slot_id.
     */
    public Map<String, RequestBody> getPartMap(int cart_id, int segment_id, int payment_method_id, String coupon, double latitude, double longitude,
                                               String address_id, String address, Integer date, Integer time, String user_date,
                                               String tip_amount, String card_id) {
        Map<String, RequestBody> map = new HashMap<>();
        put(map, "cart_id", cart_id);
        put(map, "segment_id", segment_id);
        put(map, "payment_method_id", payment_method_id);
        put(map, "promo_code", coupon);
        put(map, "latitude", latitude);
        put(map, "longitude", longitude);
        put(map, "address_id", address_id);
        put(map, "address", address);
        // The parameter named date fills service_time_slot_id, and time fills time_slot_id. The
        // keys differ from the parameter names.
        put(map, "service_time_slot_id", date);
        put(map, "time_slot_id", time);
        put(map, "booking_date", user_date);
        put(map, "tip_amount", tip_amount);
        put(map, "card_id", card_id);
        return map;
    }

    private static void put(Map<String, RequestBody> map, String key, Object value) {
        if (value != null) {
            // The value is concatenated to "" to get its text. A latitude of 12.5 is sent as
            // "12.5", and a cart_id of 42 as "42".
            map.put(key, RequestBody.create(MediaType.parse("text/plain"), "" + value));
        }
    }
}
