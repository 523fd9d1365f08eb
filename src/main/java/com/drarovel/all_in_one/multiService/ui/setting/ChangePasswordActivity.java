package com.drarovel.all_in_one.multiService.ui.setting;

import android.os.Bundle;
import android.widget.TextView;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.multiService.baseClass.BaseActivity;

/**
 * The change-password page of the profile. Changing the password is not part of this build.
 */
public class ChangePasswordActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_page);
        ((TextView) findViewById(R.id.page_title)).setText(R.string.multi_change_password);
        ((TextView) findViewById(R.id.page_body)).setText(R.string.multi_change_password_body);
        findViewById(R.id.back).setOnClickListener(v -> finish());
    }
}
