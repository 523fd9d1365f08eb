package com.drarovel.all_in_one.multiService.ui.emergencyContacts;

import android.os.Bundle;
import android.widget.TextView;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.multiService.baseClass.BaseActivity;

/**
 * The emergency contacts page of the profile. It lists no contacts yet.
 */
public class EmergencyContactsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_page);
        ((TextView) findViewById(R.id.page_title)).setText(R.string.multi_emergency_contacts);
        ((TextView) findViewById(R.id.page_body)).setText(R.string.multi_emergency_contacts_body);
        findViewById(R.id.back).setOnClickListener(v -> finish());
    }
}
