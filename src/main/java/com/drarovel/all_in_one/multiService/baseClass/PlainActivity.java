package com.drarovel.all_in_one.multiService.baseClass;

import android.os.Bundle;
import android.widget.TextView;


/**
 * A screen that shows its title (the manifest label) and the booking it was opened for, if any.
 */
public abstract class PlainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        String bookingId = getIntent().getStringExtra("BOOKING_ID");
        text.setText(getTitle() + (bookingId == null ? "" : " #" + bookingId));
        text.setPadding(32, 32, 32, 32);
        setContentView(text);
    }
}
