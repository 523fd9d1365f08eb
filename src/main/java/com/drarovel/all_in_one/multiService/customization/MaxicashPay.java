package com.drarovel.all_in_one.multiService.customization;

import android.os.Bundle;
import android.widget.Toast;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.multiService.baseClass.BaseActivity;

/**
 * Billing stand-in for the MaxiCash payment gateway, which this build does not include: every
 * payment is unpaid. It returns RESULT_CANCELED, which reaches the screen that started the wallet
 * top-up (AddMoneyToWalletActivity starts it with FLAG_ACTIVITY_FORWARD_RESULT).
 */
public class MaxicashPay extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, R.string.multi_payment_not_completed, Toast.LENGTH_SHORT).show();
        setResult(RESULT_CANCELED);
        finish();
    }
}
