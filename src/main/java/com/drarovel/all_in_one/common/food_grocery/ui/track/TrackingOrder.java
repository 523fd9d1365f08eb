package com.drarovel.all_in_one.common.food_grocery.ui.track;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.common.MyApplication;
import com.drarovel.all_in_one.common.di.components.ApplicationComponent;
import com.drarovel.all_in_one.common.food_grocery.data.remote.model.FoodOrderDetails;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Tracks one food or grocery order (extras "slug", "order_id"): shows its current status.
 */
public class TrackingOrder extends AppCompatActivity {

    CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracking_order);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        int orderId = getIntent().getIntExtra("order_id", 0);
        ((TextView) findViewById(R.id.txt_order)).setText("#" + orderId);
        ApplicationComponent app = ((MyApplication) getApplication()).applicationComponent;
        String token = app.getSessionManager().getAccessToken();
        String lang = app.getSessionManager().getLanguage();
        Single<FoodOrderDetails> details = "FOOD".equals(getIntent().getStringExtra("slug"))
                ? app.getNetworkService().getAllOrderDetails(orderId, token, lang)
                : app.getGroceryNetworkService().getAllOrderDetails(orderId, token, lang);
        compositeDisposable.add(details.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(d -> ((TextView) findViewById(R.id.txt_status)).setText(
                        "1".equals(d.getResult()) ? d.getData().getOrder_status() : d.getMessage()), e -> { }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        compositeDisposable.clear();
    }
}
