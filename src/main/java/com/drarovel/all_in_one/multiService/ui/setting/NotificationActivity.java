package com.drarovel.all_in_one.multiService.ui.setting;

import android.os.Bundle;
import android.widget.TextView;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.multiService.baseClass.BaseActivity;

/**
 * The notifications page, opened from the home bell and from promotion pushes.
 */
public class NotificationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_page);
        ((TextView) findViewById(R.id.page_title)).setText(R.string.multi_notifications);
        ((TextView) findViewById(R.id.page_body)).setText(R.string.multi_notifications_body);
        findViewById(R.id.back).setOnClickListener(v -> finish());
    }
}
