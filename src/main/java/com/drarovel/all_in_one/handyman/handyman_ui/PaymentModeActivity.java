package com.drarovel.all_in_one.handyman.handyman_ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.multiService.baseClass.BaseActivity;

/**
 * The payment modes of a booking: the position + 1 is the payment_method_id (1 cash, 2 card,
 * 3 wallet). The mode's name goes back under the key "", which checkout reads.
 */
public class PaymentModeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_mode);
        String[] modes = getResources().getStringArray(R.array.handyman_payment_modes);
        ListView list = findViewById(R.id.payment_mode_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, modes));
        list.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, new Intent().putExtra("", modes[position]).putExtra("payment_method_id", position + 1));
            finish();
        });
        findViewById(R.id.back_arrow).setOnClickListener(v -> finish());
    }
}
