package com.drarovel.all_in_one.common.paymentGateways;

import android.app.Activity;
import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;

/**
 * Opened by the Telr payment page after a paid transaction: hands the card details on to the
 * waiting screen as a CustomMessageEB and closes.
 */
public class SuccessTransationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().post(new CustomMessageEB(1, extra("token"), extra("expiry_date"), extra("card_number")));
        finish();
    }

    private String extra(String name) {
        String value = getIntent().getStringExtra(name);
        return value == null ? "" : value;
    }
}
