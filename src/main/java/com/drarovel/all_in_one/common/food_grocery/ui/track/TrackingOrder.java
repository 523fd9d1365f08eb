/*
 * Loads one order's details and shows its number and status. It picks the food or the grocery
 * network service from the slug extra, runs the call on the io scheduler and delivers it on the
 * main thread. A failed result or an error is written into the status view in place of the status.
 * Subclasses change only the status text by overriding describe, and onDestroy clears the
 * subscription.
 */
package com.drarovel.all_in_one.common.food_grocery.ui.track;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.common.MyApplication;
import com.drarovel.all_in_one.common.di.components.ApplicationComponent;
import com.drarovel.all_in_one.common.food_grocery.data.remote.model.FoodOrderDetails;
import com.drarovel.all_in_one.multiService.baseClass.BaseActivity;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Where an order stands: its number and status, read from the backend (extras slug, order_id).
 */
public class TrackingOrder extends BaseActivity {

    CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracking_order);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        TextView order_no = findViewById(R.id.order_no);
        TextView txt_status = findViewById(R.id.txt_status);
        ApplicationComponent app = ((MyApplication) getApplication()).applicationComponent;
        // A missing order_id extra reads as 0, and 0 is still requested from the service.
        int orderId = getIntent().getIntExtra("order_id", 0);
        String token = app.getSessionManager().getAccessToken();
        String lang = app.getSessionManager().getLanguage();
        // Food orders come from the food service, every other slug's from the grocery service.
        Single<FoodOrderDetails> order = "FOOD".equals(getIntent().getStringExtra("slug"))
                ? app.getNetworkService().getAllOrderDetails(orderId, token, lang)
                : app.getGroceryNetworkService().getAllOrderDetails(orderId, token, lang);
        // The call runs on the io scheduler and is observed on the main thread, because the
        // callbacks write to views.
        compositeDisposable.add(order
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(details -> {
                    // The order number is filled only on success. On a failed result or an error
                    // it keeps whatever the layout gave it.
                    if ("1".equals(details.getResult())) {
                        order_no.setText(details.getData().getOrder_no());
                        // describe is the only point a subclass changes. ReciptActivity, for
                        // example, shows the currency and the total amount instead of the status.
                        txt_status.setText(describe(details.getData()));
                    } else {
                        // A failed result shows the service message in the status view instead of
                        // the status.
                        txt_status.setText(details.getMessage());
                    }
                }, e -> txt_status.setText(e.getMessage())));
    }

    /** What the screen shows of the order: its status. */
    protected String describe(FoodOrderDetails.DataBean order) {
        return order.getOrder_status();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear disposes the subscription, so a late reply does not write to the views of a
        // destroyed screen.
        compositeDisposable.clear();
    }
}
