package com.drarovel.all_in_one.multiService.customization;

import android.os.Bundle;
import android.widget.Toast;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.multiService.baseClass.BaseActivity;

/**
 * Billing stand-in shared by the payment gateways this build does not include (Ozow, MaxiCash,
 * Paytm, Flutterwave): every payment is unpaid. It answers RESULT_CANCELED, so
 * AddMoneyToWalletActivity adds no money.
 */
public abstract class UnpaidPaymentGateway extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, R.string.multi_payment_not_completed, Toast.LENGTH_SHORT).show();
        setResult(RESULT_CANCELED);
        finish();
    }
}
