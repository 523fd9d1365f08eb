/*
 * Shows the page named by the URL extra in this screen's WebView, with JavaScript on; the back
 * button just finishes the activity.
 */
package com.drarovel.all_in_one.multiService;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.multiService.baseClass.BaseActivity;

/**
 * Opens the live-chat page of the configuration's navigation drawer (extra "URL") in a WebView.
 */
public class LiveChatActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_page);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        String url = getIntent().getStringExtra("URL");
        // Without the extra nothing is loaded, but the back button still works.
        if (url != null) {
            WebView webView = findViewById(R.id.web_view);
            webView.getSettings().setJavaScriptEnabled(true);
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to another app.
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl(url);
        }
    }
}
