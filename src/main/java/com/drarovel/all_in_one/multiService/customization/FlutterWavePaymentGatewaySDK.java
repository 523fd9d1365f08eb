package com.drarovel.all_in_one.multiService.customization;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.multiService.baseClass.BaseActivity;

/**
 * Billing stand-in for the Flutterwave payment gateway, which this build does not include: every
 * payment is unpaid. It returns RESULT_OK with "failed"="failed", and AddMoneyToWalletActivity
 * adds no money.
 */
public class FlutterWavePaymentGatewaySDK extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, R.string.multi_payment_not_completed, Toast.LENGTH_SHORT).show();
        setResult(RESULT_OK, new Intent().putExtra("failed", "failed"));
        finish();
    }
}
