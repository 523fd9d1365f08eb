/*
 * Carries the fields of a booking confirmation request, with field names matching the snake_case
 * JSON keys in the sample below. The constructor copies its arguments straight across, except that
 * it turns the advance-payment flag into a 1 or 2 code and leaves card_id null when none is given.
 */
package com.drarovel.all_in_one.handyman.apis.requestbodies;

public class ConfirmBookingRequestBody {

    String segment_id;
    String service_details;
    String promo_code ;
    String driver_id ;
    String service_time_slot_detail_id ;
    double latitude ;
    double longitude ;
    String drop_location ;
    /**
     * Holds 1 when the caller passed true for advance payment of the minimum bill and 2 when it
     * passed false, so it is never 0 once the constructor has run.
     */
    int advance_payment_of_min_bill ;
    int payment_method_id ;
    String card_id ;
    String additional_notes ;
    String booking_date;
    int auto_assign;
    String minimum_booking_amount ;
    int segment_price_card_id ;


    /*
     {
         "segment_id" : "5",
         "service_details" : "[{\"service_id\": 1 , \"quantity\": 2 }]",
         "promo_code" : " ",
         "driver_id" : " ",
         "service_time_slot_detail_id" : 1,
         "latitude" : " ",
         "longitude" : " ",
         "drop_location" : " ",
         "advance_payment_of_min_bill" : 1 or 2,
         "payment_method_id" : "1",
         "card_id" : 1,
         "additional_notes" : "",
         "booking_date" : "2017-02-28",
         "auto_assign": 0,
         "minimum_booking_amount" : 0,
         "segment_price_card_id" : 0
    }
     */

    public ConfirmBookingRequestBody(String segment_id, String service_details, String promo_code,
             String driver_id,
             String service_time_slot_detail_id,
             double latitude,
             double longitude,
             String drop_location,
             int payment_method_id,
             String card_id,
             String additional_notes,
             String booking_date, int auto_assign, int segment_price_card_id, String minimum_booking_amount, boolean advance_payment_of_min_bill) {
        this.segment_id = segment_id;
        this.service_details = service_details;
        this.promo_code = promo_code;
        this.driver_id = driver_id;
        this.service_time_slot_detail_id = service_time_slot_detail_id;
        this.latitude = latitude;
        this.longitude = longitude;
        this.drop_location = drop_location;

        // The boolean argument is mapped to a numeric code, e.g. true gives 1 and false gives 2,
        // so the request carries a number rather than a boolean.
        if(advance_payment_of_min_bill){
            this.advance_payment_of_min_bill = 1 ;
        }else {
            this.advance_payment_of_min_bill = 2 ;
        }

        this.payment_method_id = payment_method_id;

        // Skipping a null card id has the same effect as assigning it, since the field already
        // defaults to null.
        if(card_id != null){
            this.card_id = card_id;
        }
        this.additional_notes = additional_notes;
        this.booking_date = booking_date;
        this.auto_assign = auto_assign;
        this.minimum_booking_amount = minimum_booking_amount;
        this.segment_price_card_id = segment_price_card_id;
    }
}
