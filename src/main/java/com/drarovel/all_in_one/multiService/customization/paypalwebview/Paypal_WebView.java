package com.drarovel.all_in_one.multiService.customization.paypalwebview;

import android.os.Bundle;
import android.webkit.WebView;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.multiService.baseClass.BaseActivity;

/**
 * Billing stand-in for the PayPal checkout page: it shows the page the server sent (extra "data",
 * HTML) and never reports a payment. Leaving it answers unpaid (RESULT_CANCELED).
 */
public class Paypal_WebView extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_page);
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        ((WebView) findViewById(R.id.web_view)).loadDataWithBaseURL(null, "" + getIntent().getStringExtra("data"), "text/html", "UTF-8", null);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
