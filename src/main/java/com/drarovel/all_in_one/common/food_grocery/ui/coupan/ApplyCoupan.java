/*
 * Lets the user enter a coupon code and sends it with the cart's ids and location to the grocery
 * service. On success it returns the code, the echoed position and a receipt row built from the
 * repriced cart to the calling screen, then closes. On failure it stays open and shows a toast.
 * The pending request is tracked in a CompositeDisposable so that closing the screen stops it from
 * delivering a result.
 */
package com.drarovel.all_in_one.common.food_grocery.ui.coupan;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.common.MyApplication;
import com.drarovel.all_in_one.common.di.components.ApplicationComponent;
import com.drarovel.all_in_one.common.food_grocery.viewholder.CartReceiptItemView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Applies a coupon code to a cart. Result: "coupan" (the code), "position" (echoed) and "result"
 * (the repriced receipt row).
 */
public class ApplyCoupan extends AppCompatActivity {

    /**
     * Holds the in-flight apply request so that onDestroy can drop it.
     */
    CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_coupan);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        EditText edt_coupon = findViewById(R.id.edt_coupon);
        // The typed text is trimmed before it is sent. An empty code is still sent, and the
        // service decides what to do with it.
        findViewById(R.id.btn_apply).setOnClickListener(v -> apply(edt_coupon.getText().toString().trim()));
    }

    /**
     * The launching intent must carry extras, because a null Bundle would throw here. Bundle
     * returns 0 for a missing int key and 0.0 for a missing double key, so a missing cart_id is
     * sent as 0.
     */
    void apply(String code) {
        ApplicationComponent app = ((MyApplication) getApplication()).applicationComponent;
        Bundle extras = getIntent().getExtras();
        compositeDisposable.add(app.getGroceryNetworkService().doCallForApplyCoupans(extras.getInt("cart_id"), extras.getInt("segment_id"),
                extras.getDouble("latitude"), extras.getDouble("longitude"), code,
                app.getSessionManager().getAccessToken(), app.getSessionManager().getLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Only the result "1" counts as success. Any other value shows the service
                    // message, and the user can try again.
                    if ("1".equals(response.getResult())) {
                        // position is copied back unchanged from the extras, so the caller can
                        // tell which of its rows asked for the coupon.
                        setResult(RESULT_OK, new Intent().putExtra("coupan", code).putExtra("position", extras.getInt("position"))
                                .putExtra("result", new CartReceiptItemView(response.getData().getReceipt(),
                                        response.getData().isTime_charges_enable(), response.getData().getTime_charges_placeholder())));
                        finish();
                    } else {
                        Toast.makeText(this, response.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }, e -> Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear disposes the pending call, so its callback never touches this destroyed activity.
        compositeDisposable.clear();
    }
}
