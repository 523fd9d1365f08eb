/*
 * Gathers compile-time string constants for network calls. Tags holds short labels and Endpoints
 * holds full request URLs, most on one host under the multi-service public API path and a few
 * pointing at Google Maps web services. Nothing here has state or behaviour, since both nested
 * interfaces only declare fields, which the language makes public, static and final. Because these
 * are constant String initialisers, the compiler copies their values into every class that reads
 * them, so a changed value takes effect only after those classes are recompiled. Tag names and
 * endpoint names pair up loosely rather than one to one.
 */
package com.drarovel.all_in_one.taxi.utils;

/**
 * Declares no members of its own, only the two nested interfaces. As class members they are
 * implicitly static and are reached as API_S.Tags and API_S.Endpoints.
 */
public class API_S {

    /**
     * String comparisons see the tag values, not the field names, and several values differ from
     * their names. DELETE_CHILD holds a space instead of an underscore, CHILD_DETAIL ends in
     * DETAILS, CHECKOUT_FAV_DRIVER is mixed case, and PAYMENT_CHANGE and TIP_AMOUNT are lower
     * case. Since equals and a switch on strings are case-sensitive, match on the constant rather
     * than on a retyped name.
     */
    public interface Tags
    {
        String CHECK_DROP_AREA="CHECK_DROP_AREA";
        String PAYPAL_WEBVIEW = "PAYPAL";
        String DRIVERS="DRIVERS";
        String CHECK_STATUS="CHECK_STATUS";
        String ADD_PARAM_FUNC="ADD_PARAM_FUNC";
        String CONFIRM_BOOKING="CONFIRM_BOOKING";
        String ADD_CHILD = "ADD_CHILD";
        String DELETE_CHILD = "DELETE CHILD";
        String CHILD_DETAIL="CHILD_DETAILS";
        String POLYLINE_API="POLYLINE_API";
        String GOOGLE_MATRIX="GOOGLE_MATRIX";
        String APPLY_COUPON="APPLY_COUPON";
        String DELETE_CARD="DELETE_CARD";
        String MAKE_PAYMENT_WITH_CARD="MAKE_PAYMENT_WITH_CARD";
        String REMOVE_APPLY_CODE="REMOVE_APPLY_CODE";
        String VIEW_CHAT="VIEW_CHAT";
        String AREA="AREA";
        String AUTO_CANCEL="AUTO_CANCEL";
        String CANCEL_REASION="CANCEL_REASION";
        String SEND_CHAT_MESSAGE="SEND_CHAT_MESSAGE";
        String CANCEL_RIDE="CANCEL_RIDE";
        String CHANGE_ADDRESS="CHANGE_ADDRESS";
        String CHECK_RADIUS="CHECK_RADIUS";
        String TRIP_HISTORY_PAST="TRIP_HISTORY_PAST";
        String PACKAGE_LIST_API="PACKAGE_LIST_API";
        String CARIER_LIST_API="CARIER_LIST_API";
        String PRODUCT_LIST="PRODUCT_LIST";
        String STORE_DETAILS="STORE_DETAILS";
        String TRIP_HISTORY_ACTIVE="TRIP_HISTORY_ACTIVE";
        String TRIP_SPECIFIC_DETAIL="TRIP_SPECIFIC_DETAIL";
        String ACTIVE_RIDE="ACTIVE_RIDE";
        String VIEW_CARDS="VIEW_CARDS";
        String SAVECARD_TELR="SAVECARD_TELR";
        String TRANSFER_AMOUNT="TRANSFER_AMOUNT";
        String CUSTOMER_SUPPORT="CUSTOMER_SUPPORT";
        String RIDE_INFO="RIDE_INFO";
        String RECEIPT="RECEIPT";
        String RATE_CARD="RATE_CARD";
        String RATE_CARD_DELIVERY="RATE_CARD_DELIVERY";
        String RATE_DRIVER="RATE_DRIVER";
        String CHECK_OUT_RIDE_NOW="CHECK_OUT_RIDE_NOW";
        String TRACK_RIDE="TRACK_RIDE";
        String VIEW_CARS_AND_SERVICES="VIEW_CARS_AND_SERVICES";
        String VIEW_PAYMENT_OPTIONS="VIEW_PAYMENT_OPTIONS";
        String SET_PAYMENT_OPTION="SET_PAYMENT_OPTION";
        String SEND_STRIPE_TOKEN="SEND_STRIPE_TOKEN";
        String VIEW_FAVOURITE_DRIVER="VIEW_FAVOURITE_DRIVER";
        String CHECKOUT_FAV_DRIVER="Checkout_fav_driver";
        String ADD_FAVOURITE_DRIVER="ADD_FAVOURITE_DRIVER";
        String CHECKOUT_DETAILS="CHECKOUT_DETAILS";
        String DELETE_FAVOURITE_DRIVER="DELETE_FAVOURITE_DRIVER";
        String ADD_FAVOURITE_LOCATION="ADD_FAVOURITE_LOCATION";
        /**
         * Holds the same text as ADD_FAVOURITE_LOCATION, so equals cannot tell the two tags apart.
         * A switch that lists both as case labels fails to compile with a duplicate label.
         */
        String CHEC="ADD_FAVOURITE_LOCATION";
        String GOOGLE_PLACE_PICKER="GOOGLE_PLACE_PICKER";
        String CHECK_OUT_RIDE_LATER="CHECK_OUT_RIDE_LATER";
        String SEND_INVOVE="SEND_INVOVE";
        String MAKE_PAYMENT="MAKE_PAYMENT";
        String VIEW_CARS_AND_SERVICES_ESTIMATE="VIEW_CARS_AND_SERVICES_ESTIMATE";
        String PAYMENT_CHANGE="payment_change";
        String TIP_AMOUNT="tip_amount";
        String SOS_REQUEST="SOS_REQUEST";
        String SELECT_PAYMENT="SELECT_PAYMENT";
        String DELIVERY_CHECK_OUT_API="DELIVERY_CHECK_OUT_API";
        String OUTSTAION_RIDE_DETAILS="OUTSTAION_RIDE_DETAILS";
    }

    /**
     * Each URL literal repeats the full scheme, host and base path, so pointing the app at another
     * server means editing every entry here and in DELIVERY. Field names do not always mirror
     * Tags: the drop-area check is CHECK_DROP_AREA_API, the payment option setter is
     * SET_PAYMENT_OPTIONS_API, and the payment change entry is spelled Payment_change.
     */
    public interface Endpoints
    {
        String PAYPAL_WEBVIEW="https://api.rides.example/multi-service/public/api/user/paypal";
        String DRIVERS= "https://api.rides.example/multi-service/public/api/user/driver";
        String SOS_REQUEST="https://api.rides.example/multi-service/public/api/user/sos/request";
        String POLYLINE_API="https://api.rides.example/multi-service/public/api/user/direction-data";
        String AREA="https://api.rides.example/multi-service/public/api/user/areas";
        String CHANGE_ADDRESS="https://api.rides.example/multi-service/public/api/user/booking/change_address";
        String SEND_CHAT_MESSAGE= "https://api.rides.example/multi-service/public/api/user/chat/send_message";
        String SAVECARD_TELR="https://api.rides.example/multi-service/public/api/user/telr-save-card";
        String TRANSFER_AMOUNT="https://api.rides.example/multi-service/public/api/user/YoPaymentRequest";
        String VIEW_CHAT="https://api.rides.example/multi-service/public/api/user/chat";
        String CANCEL_REASION="https://api.rides.example/multi-service/public/api/user/cancel-reasons";
        String AUTO_CANCEL="https://api.rides.example/multi-service/public/api/user/booking/autocancel";
        String CHECK_RADIUS="https://api.rides.example/multi-service/public/api/user/increaseRideRequestArea";
        String CHECK_DROP_AREA_API="https://api.rides.example/multi-service/public/api/user/check-droplocation/area";
        String CHECK_OUT = "https://api.rides.example/multi-service/public/api/user/checkout";
        String SET_PAYMENT_OPTIONS_API = "https://api.rides.example/multi-service/public/api/user/checkout-payment";
        String RECEIPT = "https://api.rides.example/multi-service/public/api/user/receipt";
        String RATE_CARD ="https://api.rides.example/multi-service/public/api/user/pricecard";
        String RATE_CARD_DELIVERY ="https://api.rides.example/multi-service/public/api/user/pricecard-delivery";
        String TRACK_RIDE = "https://api.rides.example/multi-service/public/api/user/booking/tracking";
        String VIEW_CARS_AND_SERVICES = "https://api.rides.example/multi-service/public/api/user/cars";
        String VIEW_PAYMENT_OPTIONS_API = "https://api.rides.example/multi-service/public/api/user/payment-option";
        String SEND_STRIPE_TOKEN = "https://api.rides.example/multi-service/public/api/user/save-card";
        /**
         * Same URL as FAV_DRIVER further down, so both names reach one route.
         */
        String VIEW_FAVOURITE_DRIVER = "https://api.rides.example/multi-service/public/api/user/favourite/drivers";
        /**
         * Identical to VIEW_CARS_AND_SERVICES, so the two names differ only on the client side.
         */
        String VIEW_CARS_AND_SERVICES_ESTIMATE = "https://api.rides.example/multi-service/public/api/user/cars";
        String ACTIVE_RIDE = "https://api.rides.example/multi-service/public/api/user/booking/active";
        /**
         * This entry and CHECK_STATUS sit directly under /api rather than /api/user, unlike most
         * entries here.
         */
        String GOOGLE_MATRIX="https://api.rides.example/multi-service/public/api/map-load";
        String VIEW_CARDS="https://api.rides.example/multi-service/public/api/user/cards";
        String TRIP_SPECIFIC_DETAIL="https://api.rides.example/multi-service/public/api/user/booking/history/detail";
        String TRIP_HISTORY_ACTIVE="https://api.rides.example/multi-service/public/api/user/booking/history/active";
        String CUSTOMER_SUPPORT="https://api.rides.example/multi-service/public/api/user/customer_support";
        String RIDE_INFO="https://api.rides.example/multi-service/public/api/user/booking/details";
        String CANCEL_RIDE="https://api.rides.example/multi-service/public/api/user/booking/cancel";
        String CHECK_STATUS="https://api.rides.example/multi-service/public/api/check-booking-status";
        String TRIP_HISTORY_PAST="https://api.rides.example/multi-service/public/api/user/booking/history";
        String CONFIRM_BOOKING="https://api.rides.example/multi-service/public/api/user/confirm";
        String ADD_CHILD="https://api.rides.example/multi-service/public/api/user/AddFamilyMember";
        String DELETE_CHILD="https://api.rides.example/multi-service/public/api/user/DeleteFamilyMember";
        String CHILD_DETAIL="https://api.rides.example/multi-service/public/api/user/ListFamilyMember";
        /**
         * Ends with '?', so the caller appends query parameters straight after it, joined by '&',
         * without adding another '?'.
         */
        String GOOGLE_STATIC_MAP_API = "https://maps.googleapis.com/maps/api/staticmap?";
        String APPLY_COUPON="https://api.rides.example/multi-service/public/api/user/checkout/apply-promo";
        String REMOVE_APPLY_CODE="https://api.rides.example/multi-service/public/api/user/checkout/remove-promo";
        String DELETE_CARD="https://api.rides.example/multi-service/public/api/user/card/delete";
        /**
         * Unlike GOOGLE_STATIC_MAP_API, this entry has no trailing '?', so the appended query
         * string must begin with one.
         */
        String GOOGLE_PLACE_PICKER="https://maps.googleapis.com/maps/api/place/autocomplete/json";
        String SEND_INVOVE="https://api.rides.example/multi-service/public/api/user/booking/invoice";
        String MAKE_PAYMENT="https://api.rides.example/multi-service/public/api/user/booking/make-payment";
        String Payment_change="https://api.rides.example/multi-service/public/api/user/changePaymentOption";
        String RATE_DRIVER="https://api.rides.example/multi-service/public/api/user/rate-to-driver";
        String FAV_DRIVER="https://api.rides.example/multi-service/public/api/user/favourite/drivers";
        String DELETE_FAVOURITE_DRIVER="https://api.rides.example/multi-service/public/api/user/favourite/delete";
        String ADD_FAVOURITE_DRIVER="https://api.rides.example/multi-service/public/api/user/favourite-driver";
        String FAV_DRIVER_CHECKOUT="https://api.rides.example/multi-service/public/api/user/favouritedrivers";
        String ADD_FAVOURITE_LOCATION="https://api.rides.example/multi-service/public/api/user/add-favourite-location";
        String MAKE_PAYMENT_WITH_CARD="https://api.rides.example/multi-service/public/api/user/card/make-payment";
        String ADD_PARAM_FUNC="https://api.rides.example/multi-service/public/api/user/CheckSeats";
        String TIP_AMOUNT="https://api.rides.example/multi-service/public/api/user/add-tip";
        String DEMO_LOGIN="https://api.rides.example/multi-service/public/api/user/demo-onboard";
        String OUTSTATION_DETAILS_API ="https://api.rides.example/multi-service/public/api/user/outstation-details";
        String SELECT_PAYMENT="https://api.rides.example/multi-service/public/api/user/payment";

        /**
         * Declared without modifiers, yet as a member of an interface it is implicitly public and
         * static, so it is reachable as API_S.Endpoints.DELIVERY from any package. It groups the
         * delivery-service URLs, all under the /user/delivery path except DELVIERY_CONFIRM.
         */
        interface DELIVERY
        {
            String PRODUCT_LIST ="https://api.rides.example/multi-service/public/api/user/delivery/product-list";
            String PACKAGE_LIST ="https://api.rides.example/multi-service/public/api/user/delivery/homescreen";
            String CARRIER_LIST ="https://api.rides.example/multi-service/public/api/user/delivery/vehicleType";
            String STORE_DETAILS ="https://api.rides.example/multi-service/public/api/user/delivery/checkout/store-drop-details";
            String CHECK_OUT_API ="https://api.rides.example/multi-service/public/api/user/delivery/checkout";
            String CHECKOUT_DETAILS = "https://api.rides.example/multi-service/public/api/user/delivery/checkout-details";
            /**
             * Shares the /user/confirm path with CONFIRM_BOOKING and adds a delivery segment after
             * it.
             */
            String DELVIERY_CONFIRM = "https://api.rides.example/multi-service/public/api/user/confirm/delivery";
        }





    }

}
