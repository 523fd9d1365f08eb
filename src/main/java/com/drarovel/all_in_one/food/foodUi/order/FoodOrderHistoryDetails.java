/*
 * Shows one order's details and lets the user track or cancel it. The DataBean, BOOKING_ID and
 * slug come from the Intent sent by the history list, the details are loaded through the view
 * model, and the returned rows fill the adapter. Cancelling takes two requests. The button fetches
 * the reasons, a single-choice dialog lists them, and picking one sends the cancel. A successful
 * cancel hides the button and reloads the details. A blocking dialog follows the status LiveData,
 * and tracking_btn appears only when the loaded details allow tracking.
 */
package com.drarovel.all_in_one.food.foodUi.order;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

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
import com.drarovel.all_in_one.food.data.remote.model.FoodOrderHistoryModel;
import com.drarovel.all_in_one.food.di.components.ActivityComponent;
import com.drarovel.all_in_one.food.foodUi.base.FoodBaseActivity;
import com.drarovel.all_in_one.multiService.model.ModelCancelReasion;

import java.util.List;

public class FoodOrderHistoryDetails extends FoodBaseActivity<FoodOrderHistoryDetailsViewModel> implements RecyclerViewAdapter.OnItemClickListener {


    @Bind(R.id.rv_orderDetails)
    RecyclerView rv_orderDetails;
    RecyclerViewAdapter recyclerViewAdapter;

    @Bind(R.id.cancel_trip_btn)
    TextView cancel_trip_btn;

    @Bind(R.id.tracking_btn)
    TextView tracking_btn;

    @Bind(R.id.order_no)
    TextView order_no;

    @Override
    protected void getDependancies(ActivityComponent component) {
        component.injection(this);
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        // Requires the data extra. The same dataBean is captured by the tracking click handler
        // below.
        FoodOrderHistoryModel.DataBean dataBean = (FoodOrderHistoryModel.DataBean) getIntent().getSerializableExtra("data");
        rv_orderDetails.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewAdapter = new RecyclerViewAdapter(this);
        rv_orderDetails.setAdapter(recyclerViewAdapter);
        viewModel.getHistoryDetails(dataBean.getOrder_id());

        cancel_trip_btn.setOnClickListener(v -> {
            // BOOKING_ID was set by the history list to the order id, so this fetches the reasons
            // for the same order that is shown.
            viewModel.callForCancelReason(getIntent().getExtras().getInt("BOOKING_ID"));
        });

        findViewById(R.id.back).setOnClickListener(v -> {
            finish();
        });

        tracking_btn.setOnClickListener(v -> {
            // Forwards the slug received from the history list, together with the order id, to the
            // tracking screen.
            startActivity(new Intent(this, TrackingOrder.class).putExtra("slug", getIntent().getExtras().getString("slug")).putExtra("order_id", dataBean.getOrder_id()));
        });

    }

    @Override
    protected int provideId() {
        return R.layout.activity_food_order_details;
    }


    @Override
    protected void bindObserver() {
        super.bindObserver();

        viewModel.items.observe(this, new Observer<List<ListItemViewModel>>() {
            @Override
            public void onChanged(List<ListItemViewModel> listItemViewModels) {
                // The rows are swapped even when the list is empty, which happens when the server
                // result is not "1".
                recyclerViewAdapter.swapItemsAndNotify(listItemViewModels);
                // details are only stored when the server reported success
                if (viewModel.foodOrderDetail == null) {
                    return;
                }
                // The button is only ever made visible here and never hidden again, so it stays
                // shown after a reload.
                if (viewModel.foodOrderDetail.getData().getArr_action().isTracking()) {
                    tracking_btn.setVisibility(View.VISIBLE);
                }

                // Concatenating with "" hands setText a string, whatever type the order number
                // has.
                order_no.setText(viewModel.foodOrderDetail.getData().getOrder_no() + "");
            }
        });

        viewModel.status.observe(this, new Observer<Status>() {
            @Override
            public void onChanged(Status status) {
                // ERROR also closes the dialog, so a failed request does not leave the screen
                // blocked.
                if (status.equals(Status.COMPLETED) || status.equals(Status.ERROR)) {
                    hideDialog();
                } else if (status.equals(Status.FETCHING)) {
                    showDialog();
                }
            }
        });

        viewModel.cancelReasonse.observe(this, new Observer<ModelCancelReasion>() {
            @Override
            public void onChanged(ModelCancelReasion modelCancelReasion) {
                AlertDialog.Builder builderSingle = new AlertDialog.Builder(FoodOrderHistoryDetails.this);
                // The title starts with the cancel charges, for example 25 after the text. It is
                // blanked further down when the charges are "0".
                builderSingle.setTitle("Cancel Charger  " + modelCancelReasion.getData().getCancel_charges());

                final ArrayAdapter adapter = new ArrayAdapter<String>(FoodOrderHistoryDetails.this, android.R.layout.select_dialog_singlechoice);

                // One row is added per reason, in list order, so a clicked row index equals the
                // reason's index in getResponse_data.
                for (int i = 0; i < modelCancelReasion.getData().getResponse_data().size(); i++) {
                    adapter.add("" + modelCancelReasion.getData().getResponse_data().get(i).getReason());
                }

                // The string comparison means only the exact value "0" blanks the title; "0.00"
                // would keep it.
                if (modelCancelReasion.getData().getCancel_charges().equals("0")) {
                    builderSingle.setTitle("");
                }

                builderSingle.setNegativeButton(FoodOrderHistoryDetails.this.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builderSingle.setAdapter(adapter, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {

                            // which indexes the same response list the adapter was filled from, so
                            // the id sent belongs to the chosen reason.
                            viewModel.callForCancelTrip(getIntent().getExtras().getInt("BOOKING_ID"), modelCancelReasion.getData().getResponse_data().get(which).getId());

                        } catch (Exception exception) {
                            Toast.makeText(FoodOrderHistoryDetails.this, exception.getMessage() + "", Toast.LENGTH_SHORT).show();
                        }
                        // The dialog closes whether or not the cancel request was started.
                        dialog.dismiss();
                    }
                });

                builderSingle.show();

            }
        });

        viewModel.canceled.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // The cancelled order is loaded again, and it can't be cancelled twice.
                cancel_trip_btn.setVisibility(View.GONE);
                // The reload uses the order id from the same data extra as the first load in
                // setupView.
                viewModel.getHistoryDetails(((FoodOrderHistoryModel.DataBean) getIntent().getSerializableExtra("data")).getOrder_id());
            }
        });

    }

    /**
     * Detail rows do nothing when tapped.
     */
    @Override
    public void onItemClick(@NonNull ListItemViewModel itemViewModel) {

    }

}
