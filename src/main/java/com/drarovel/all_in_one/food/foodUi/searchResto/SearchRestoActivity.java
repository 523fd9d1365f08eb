package com.drarovel.all_in_one.food.foodUi.searchResto;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.common.MyApplication;
import com.drarovel.all_in_one.common.base.adapter.ListItemViewModel;
import com.drarovel.all_in_one.common.base.adapter.RecyclerViewAdapter;
import com.drarovel.all_in_one.common.di.components.ApplicationComponent;
import com.drarovel.all_in_one.food.data.remote.model.HomePageModel;
import com.drarovel.all_in_one.food.foodUi.main.viewholder.FoodMainListItemView;
import com.drarovel.all_in_one.food.foodUi.product.FoodMainDescriptionActivity;
import com.drarovel.all_in_one.multiService.baseClass.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Finds restaurants near the delivery point by name; a tap opens the restaurant's menu.
 */
public class SearchRestoActivity extends BaseActivity implements RecyclerViewAdapter.OnItemClickListener {

    CompositeDisposable compositeDisposable = new CompositeDisposable();
    RecyclerViewAdapter recyclerViewAdapter;
    ApplicationComponent app;
    int segment_id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_resto);
        app = ((MyApplication) getApplication()).applicationComponent;
        segment_id = getIntent().getIntExtra("segment_id", 0);
        RecyclerView rv_list = findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewAdapter = new RecyclerViewAdapter(this);
        rv_list.setAdapter(recyclerViewAdapter);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        ((EditText) findViewById(R.id.edt_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString().trim());
            }
        });
    }

    void search(String keyword) {
        compositeDisposable.clear();
        if (keyword.isEmpty()) {
            recyclerViewAdapter.swapItemsAndNotify(new ArrayList<>());
            return;
        }
        compositeDisposable.add(app.getNetworkService().doCallForSearchResto(segment_id,
                getIntent().getDoubleExtra("lat", 0), getIntent().getDoubleExtra("longg", 0), keyword,
                app.getSessionManager().getAccessToken(), app.getSessionManager().getLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    List<ListItemViewModel> rows = new ArrayList<>();
                    if ("1".equals(model.getResult())) {
                        for (HomePageModel.Data.CellContents c : model.getData().getCell_contents()) {
                            rows.add(new FoodMainListItemView(c, segment_id));
                        }
                    }
                    recyclerViewAdapter.swapItemsAndNotify(rows);
                }, Throwable::printStackTrace));
    }

    @Override
    public void onItemClick(@NonNull ListItemViewModel item) {
        startActivity(new Intent(this, FoodMainDescriptionActivity.class)
                .putExtra("resto_data", (Serializable) item.payload())
                .putExtra("segment_id", segment_id)
                .putExtra("delivery_address", getIntent().getSerializableExtra("delivery_address")));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        compositeDisposable.clear();
    }
}
