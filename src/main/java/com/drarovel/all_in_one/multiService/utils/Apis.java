/*
 * Collects the string constants used for network calls: full endpoint addresses, tags that name
 * each call in the reply callbacks, and key names. A caller passes a tag with its endpoint, as
 * VerifyOtpForLogin does with the LOGIN_WITH_OTP pair. The reply comes back with that tag, so a
 * switch can route it. Interface fields are implicitly public, static and final, which makes these
 * compile-time constants usable as switch case labels.
 */
package com.drarovel.all_in_one.multiService.utils;

/**
 * A holder for the three nested interfaces, with no members of its own.
 */
public class Apis {

    /**
     * Each entry is a complete address. Most repeat the same host and path prefix in full, so
     * moving the server means editing every entry that uses it.
     */
    public interface EndPoints{
        String WALLET_BALANCE       = "https://api.backend.example/multi-service/public/api/user/wallet/transaction";
        String DEMO_LOGIN           = "https://api.backend.example/multi-service/public/api/user/demo-onboard";
        String REGISTER             = "https://api.backend.example/multi-service/public/api/user/normal-reg";
        String SOCIAL_REGISTER      = "https://api.backend.example/multi-service/public/api/user/social-reg";
        String LOGIN                = "https://api.backend.example/multi-service/public/api/user/on-board";
        String SOCIAL_LOGIN         = "https://api.backend.example/multi-service/public/api/user/social-on-board";
        String GET_USER_DETAILS     = "https://api.backend.example/multi-service/public/api/user/check-user";
        /**
         * This entry, like GOOGLE_PLACE_ID_RESPONSE below, points at the Google Places service
         * instead of the app's own server.
         */
        String GOOGLE_PLACE_PICKER  = "https://maps.googleapis.com/maps/api/place/autocomplete/json";

        String terms_and_conditions       = "https://api.backend.example/multi-service/public/api/user/updateTerms";
        String COUNTRY_LIST         = "https://api.backend.example/multi-service/public/api/country-list";
        String LOGOUT               = "https://api.backend.example/multi-service/public/api/user/logout";
        String ADD_MONEY_IN_WALLET  = "https://api.backend.example/multi-service/public/api/user/wallet/addMoney";
        String REVERSE_GEOCODE      = "https://api.backend.example/multi-service/public/api/user/location";
        String Paytm_checksum       = "https://api.backend.example/multi-service/public/api/user/paytmchecksum";
        String VIEW_CARDS           = "https://api.backend.example/multi-service/public/api/user/cards";
        /**
         * VerifyOtpForLogin requests this after the login reply, once the access token is saved.
         * It is a different path from GET_USER_DETAILS above.
         */
        String USER_DETAILS         = "https://api.backend.example/multi-service/public/api/user/UserDetail";
        String SEND_AMOUNT          = "https://api.backend.example/multi-service/public/api/user/transfer-money";
        String ccvenue              = "https://api.backend.example/multi-service/public/api/ccavenue-config";
        String SEND_STRIPE_TOKEN    = "https://api.backend.example/multi-service/public/api/user/save-card";
        String REFER_AND_EARN       = "https://api.backend.example/multi-service/public/api/user/refer";
        String AMOLE_OTP            = "https://api.backend.example/multi-service/public/api/user/amole/otp/generate";
        String  Senangpay_payment    = "http://127.0.0.1:8000/api/senangpay-pay";
        String  Senangpay_token    = "http://127.0.0.1:8000/api/senangpay_token ";
        String CHANGE_PASSWORD      = "https://api.backend.example/multi-service/public/api/user/change-password";
        String APP_CONFIGURATIONS   = "https://api.backend.example/multi-service/public/api/user/configuration";
        String UPLOAD_DOCUMENT      ="https://api.backend.example/multi-service/public/api/user/userDocSave";
        String USER_DOCUMENT        ="https://api.backend.example/multi-service/public/api/user/userDocList";
        String PROMOTIONAL_NOTIFICATION        ="https://api.backend.example/multi-service/public/api/user/promotion/notification";
        String GOOGLE_PLACE_ID_RESPONSE        ="https://maps.googleapis.com/maps/api/place/details/json?api/user/cancel-reasonsplaceid=";
        String CMS_PAGES                      = "https://api.backend.example/multi-service/public/api/user/cms/pages";
        String OTP                             = "https://api.backend.example/multi-service/public/api/user/otp";
        String FORGOT_PASSWORD                = "https://api.backend.example/multi-service/public/api/user/forgotpassword";
        String FLUTTERWAVE                    = "https://api.backend.example/multi-service/public/api/user/flutterwavePaymentRequest";
        String MAKE_PAYMENT_WITH_CARD                         = "https://api.backend.example/multi-service/public/api/user/card/make-payment";
        String DELETE_CARD                    = "https://api.backend.example/multi-service/public/api/user/card/delete";
        String EMERGENCY_CONTACT_LIST                   = "https://api.backend.example/multi-service/public/api/user/sos";
        String EDIT_PROFILE                   = "https://api.backend.example/multi-service/public/api/user/edit-profile";
        String ADD_EMERGENCY_CONTACT          = "https://api.backend.example/multi-service/public/api/user/sos/create";
        String DELETE_EMERGENCY_CONTACT       = "https://api.backend.example/multi-service/public/api/user/sos/distory";
        /**
         * VerifyOtpForLogin posts the entered code, phone and device fields here, and the reply
         * must carry data.access_token for the next step.
         */
        String LOGIN_WITH_OTP                 = "https://api.backend.example/multi-service/public/api/user/login/otp";
        String MERCADO_PREFRENCE_ID            = "https://api.backend.example/multi-service/public/api/user/creatPrefId";
        /**
         * The matching tag is spelled MULTI_SERVICE_API, so the two constants cannot be paired by
         * name alone.
         */
        String MULTISERVICE_API               = "https://api.backend.example/multi-service/public/api/user/segments";
        String VIEW_FAVOURITE_LOCATION       =  "https://api.backend.example/multi-service/public/api/user/get-favourite-location";
        String DELETE_FAVORITE_LOCATION       =  "https://api.backend.example/multi-service/public/api/user/delete-favourite-location";
        String SET_STRING                       =  "https://api.backend.example/multi-service/public/api/user/getString";
    }

    /**
     * Tags only need to be distinct among calls that share one listener, because onFetchComplete
     * compares them by string equality. Several values differ in case or spelling from their
     * constant's name, so code should use the constant rather than retyping its value.
     */
    public interface Tags{
        String WALLET_BALANCE               = "WALLET_BALANCE";
        String LOGIN                        = "LOGIN";
        String PAYTM_CHECKSUM               = "Paytm";
        String USER_DETAILS                 = "USER_DETAILS";
        String REGISTER                     = "REGISTER";
        String FACEBOOK                     = "facebook";
        String GOOGLE                       = "Google";
        String SOCIAL_LOGIN             = "SOCIAL_LOGIN";
        String SOCIAL_REGISTER             = "SOCIAL_REGISTER";
        String LOGOUT                       = "LOGOUT";
        String COUNTRY_LIST                 = "COUNTRY_LIST";
        String ADD_MONEY_IN_WALLET          = "ADD_MONEY_IN_WALLET";
        String VIEW_CARDS                      = "VIEW_CARDS";
        String GET_USER_DETAILS                      = "GET_USER_DETAILS";
        String GOOGLE_PLACE_PICKER                      = "GOOGLE_PLACE_PICKER";
        String CCVENUE                      = "CCVENUE";
        String DEMO_LOGIN                      = "DEMO_LOGIN";
        String SEND_STRIPE_TOKEN                      = "SEND_STRIPE_TOKEN";
        String SEND_AMOUNT                   = "SEND_AMOUNT";
        String REFER_AND_EARN                   = "REFER_AND_EARN";
        String FORGOT_PASSWORD                  = "FORGOT_PASSWORD";
        String   SENANGPAY_TOKEN                   = "SENANGPAY_TOKEN";
        String   SENANGPAY_PAYMENT                   = "SENANGPAY_PAYMENT";
        String APP_CONFIGURATIONS                = "APP_CONFIGURATIONS";
        String CHANGE_PASSWORD                      = "CHANGE_PASSWORD";
        String EDIT_PROFILE                      = "EDIT_PROFILE";
        String AMOLE_OTP                      = "AMOLE_OTP";
        String OTP                      = "OTP";
        /**
         * No endpoint has this name. A tag can mark one of several calls to the same address, and
         * then only the tag tells their replies apart.
         */
        String LOAD_MORE_TRANSACTION                = "LOAD_MORE_TRANSACTION";
        String PROMOTIONAL_NOTIFICATION        ="PROMOTIONAL_NOTIFICATION";
        String GOOGLE_PLACE_ID_RESPONSE        ="GOOGLE_PLACE_ID_RESPONSE";
        String CMS_PAGES                      = "CMS_PAGES";
        /**
         * No endpoint has this name either; the nearest endpoint names are USER_DOCUMENT and
         * UPLOAD_DOCUMENT.
         */
        String DOCUMENT                      = "DOCUMENT";
        String REVERSE_GEOCODE                      = "REVERSE_GEOCODE";
        String UPLOAD_DOCUMENT               ="UPLOAD_DOCUMENT";
        String MULTI_SERVICE_API                      = "MULTI_SERVICE_API";
        String VIEW_FAVOURITE_LOCATION                      = "VIEW_FAVOURITE_LOCATION";
        String DELETE_FAVORITE_LOCATION                      = "DELETE_FAVORITE_LOCATION";

        String FLUTTERWAVE                      = "FLUTTERWAVE";
        String DELETE_CARD                      = "DELETE_CARD";
        String MAKE_PAYMENT_WITH_CARD           = "MAKE_PAYMENT_WITH_CARD";
        String EMERGENCY_CONTACT_LIST      = "EMERGENCY_CONTACT_LIST";
        String ADD_EMERGENCY_CONTACT      = "ADD_EMERGENCY_CONTACT";
        String DELETE_EMERGENCY_CONTACT      = "DELETE_EMERGENCY_CONTACT";
        String MERCADO_PREFRENCE_ID           = "MERCADO_PREFRENCE_ID";
        String LOGIN_WITH_OTP           = "LOGIN_WITH_OTP";
        /**
         * The value is lowercase and matches the name of the terms_and_conditions endpoint field,
         * not the tag's own constant name.
         */
        String TERMS_AND_CONDITIONS           = "terms_and_conditions";
        String SET_STRING = "https://api.backend.example/multi-service/public/api/user/getString";
    }

    /**
     * Key names shared by the code that writes a value and the code that reads it. Both sides must
     * use the same constant, because a mismatched string finds no value.
     */
    public interface keys {
        /**
         * These four keys carry the id, name, mail and photo from a social sign-in as separate
         * entries.
         */
        String SOCIAL_ID                = "SOCIAL_ID";
        String SOCIAL_NAME              = "SOCIAL_NAME";
        String SOCIAL_MAIL              = "SOCIAL_MAIL";
        String SOCIAL_PHOTO             = "SOCIAL_PHOTO";
        /**
         * These constants are only the names under which keys are stored or passed, not the key
         * values themselves.
         */
        String PUBLIC_KEY            = "publicKey";
        String SECRET_KEY            = "secretKey";
        String TERMS_CONDITION            = "termscondition";
        /**
         * This has the same text as Tags.SENANGPAY_TOKEN. They live in different interfaces, so
         * the fields do not clash, but the strings are equal.
         */
        String SENANGPAY_TOKEN                = "SENANGPAY_TOKEN";
        /**
         * Three keys for a location: two coordinates and an address name.
         */
        String LATITUDE                = "LATITUDE";
        String LONGITUDE                = "LONGITUDE";
        String ADDRESS_NAME                = "ADDRESS_NAME";
        /**
         * Two keys describe a verification step, and PHONE carries the number it concerns.
         */
        String VERIFIER_MODE                = "VERIFIER_MODE";
        String VERIFIER_TYPE                = "VERIFIER_TYPE";
        String PHONE                = "PHONE";


        /**
         * Two keys for a document's id and its expiry date.
         */
        String DOCUMENT_ID                = "DOCUMENT_ID";
        String EXPIRY_DATE                = "EXPIRY_DATE";
    }

}
