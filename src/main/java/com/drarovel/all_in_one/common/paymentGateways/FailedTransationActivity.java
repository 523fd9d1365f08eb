package com.drarovel.all_in_one.common.paymentGateways;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.drarovel.all_in_one.R;

/**
 * Opened by the Telr payment page when the payment did not go through: says so and closes.
 */
public class FailedTransationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, R.string.food_payment_failed, Toast.LENGTH_SHORT).show();
        finish();
    }
}
