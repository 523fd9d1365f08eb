/*
 * Shows the details of one grocery order. setupView reads the order passed under "data", sets up
 * an empty list and asks the view model for that order's details. bindObserver then puts the
 * returned rows into the adapter and fills in the order number. It shows the tracking button when
 * the order's arr_action reports tracking, and that button opens TrackingOrder with the order id
 * and the caller's slug. A status observer shows a loading dialog while fetching and hides it on
 * completion or error.
 */
package com.drarovel.all_in_one.grocery.ui.history;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.common.Status;
import com.drarovel.all_in_one.common.base.adapter.ListItemViewModel;
import com.drarovel.all_in_one.common.base.adapter.RecyclerViewAdapter;
import com.drarovel.all_in_one.common.food_grocery.ui.track.TrackingOrder;
import com.drarovel.all_in_one.grocery.base.GroceryBaseActivity;
import com.drarovel.all_in_one.grocery.data.remote.model.GroceryOrderHistoryModel;
import com.drarovel.all_in_one.grocery.di.components.GroceryActivityComponent;

import java.util.List;

public class GroceryHistoryDetail extends GroceryBaseActivity<GroceryHistoryDetailsViewModel> implements RecyclerViewAdapter.OnItemClickListener {

    @Bind(R.id.rv_orderDetails)
    RecyclerView rv_list;
    RecyclerViewAdapter recyclerViewAdapter;
    @Bind(R.id.tracking_btn)
    TextView tracking_btn;
    @Bind(R.id.order_no)
    TextView order_no;
    @Override
    protected int provideId() {
        return R.layout.activity_food_order_details;
    }

    @Override
    protected void setupView(Bundle bundle) {
        // The caller must put a serializable DataBean under "data"; with no such extra, dataBean
        // is null and the call to getOrder_id below throws.
        GroceryOrderHistoryModel.DataBean dataBean =(GroceryOrderHistoryModel.DataBean)getIntent().getSerializableExtra("data");
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewAdapter = new RecyclerViewAdapter(this);
        rv_list.setAdapter(recyclerViewAdapter);
        // The result does not come back through this call; it arrives later through the view
        // model's items and status LiveData, which bindObserver watches.
        viewModel.getHistoryDetails(dataBean.getOrder_id());

        findViewById(R.id.back).setOnClickListener((e)->{
            finish();
        });
        // The layout is the food details screen's; a grocery order offers no cancelling here.
        findViewById(R.id.cancel_trip_btn).setVisibility(View.GONE);

        tracking_btn.setOnClickListener(e->{
            // slug is read from the intent extras at tap time; the list fragment puts it there
            // when it starts this screen.
            startActivity(new Intent(this,TrackingOrder.class).putExtra("slug",getIntent().getExtras().getString("slug")).putExtra("order_id",dataBean.getOrder_id()));
        });
    }
    @Override
    protected void getDependancies(GroceryActivityComponent activityComponent) {
        activityComponent.injection(this);

    }


    @Override
    protected void bindObserver() {
        super.bindObserver();
        viewModel.items.observe(this, new Observer<List<ListItemViewModel>>() {
            @Override
            public void onChanged(List<ListItemViewModel> listItemViewModels) {
                recyclerViewAdapter.swapItemsAndNotify(listItemViewModels);
                // The view model stores foodOrderDetail in the same mapping step that builds these
                // rows, so for a non-empty list it is already set here. Once shown, the button is
                // never hidden again.
                if (viewModel.foodOrderDetail.getData().getArr_action().isTracking()){
                    tracking_btn.setVisibility(View.VISIBLE);
                }
                // Concatenating with "" makes the id a String, so setText receives it as plain
                // text whatever the id's type.
                order_no.setText("" + viewModel.foodOrderDetail.getData().getOrder_id());
            }
        });
        viewModel.status.observe(this, status -> {
            // Any other status value leaves the dialog as it is.
            if (status.equals(Status.COMPLETED) || status.equals(Status.ERROR)){
                hideDialog();
            }else if(status.equals(Status.FETCHING)){
                showDialog();
            }

        });
    }

    /**
     * Needed by the adapter's listener interface; tapping a detail row does nothing.
     */
    @Override
    public void onItemClick(@NonNull ListItemViewModel listItemViewModel) {

    }

}
