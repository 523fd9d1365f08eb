/*
 * Immutable value object: the outcome code and three card strings are set once in the constructor
 * and only read back through getters.
 */
package com.drarovel.all_in_one.common.paymentGateways;

/**
 * EventBus event: a payment page finished; id 1 paid, 0 failed, with the card's token.
 */
public class CustomMessageEB {

    private final int id;
    private final String token;
    private final String expiry_date;
    private final String card_number;

    /**
     * SuccessTransationActivity posts id 1 and puts an empty string in place of any missing intent
     * extra, so these are non-null when it is the sender.
     */
    public CustomMessageEB(int id, String token, String expiry_date, String card_number) {
        this.id = id;
        this.token = token;
        this.expiry_date = expiry_date;
        this.card_number = card_number;
    }

    public int getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public String getExpiry_date() {
        return expiry_date;
    }

    public String getCard_number() {
        return card_number;
    }
}
