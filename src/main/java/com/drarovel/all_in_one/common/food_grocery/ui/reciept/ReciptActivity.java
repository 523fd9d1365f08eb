package com.drarovel.all_in_one.common.food_grocery.ui.reciept;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.common.MyApplication;
import com.drarovel.all_in_one.common.di.components.ApplicationComponent;
import com.drarovel.all_in_one.common.food_grocery.data.remote.model.FoodOrderDetails;
import com.drarovel.all_in_one.multiService.baseClass.BaseActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The receipt of a delivered order (extras slug, order_id): its number and the amount paid.
 */
public class ReciptActivity extends BaseActivity {

    CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracking_order);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        TextView order_no = findViewById(R.id.order_no);
        TextView txt_status = findViewById(R.id.txt_status);
        ApplicationComponent app = ((MyApplication) getApplication()).applicationComponent;
        compositeDisposable.add(app.getNetworkService().getAllOrderDetails(getIntent().getIntExtra("order_id", 0),
                app.getSessionManager().getAccessToken(), app.getSessionManager().getLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(details -> {
                    if ("1".equals(details.getResult())) {
                        FoodOrderDetails.DataBean data = details.getData();
                        order_no.setText(data.getOrder_no());
                        txt_status.setText(data.getCurrency() + " " + data.getReceipt().getTotal_amount());
                    } else {
                        txt_status.setText(details.getMessage());
                    }
                }, e -> txt_status.setText(e.getMessage())));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        compositeDisposable.clear();
    }
}
