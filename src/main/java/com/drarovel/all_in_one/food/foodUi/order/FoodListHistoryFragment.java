/*
 * Shows the food order history as a pull-to-refresh list and opens the detail screen for a tapped
 * row. setupView wires the adapter and refresh gesture, then asks the view model for history with
 * segment_id and type taken from the fragment arguments. bindObserver reacts to the row list and
 * to the status LiveData. An empty list shows the no-record text, and any other list replaces the
 * adapter rows. COMPLETED stops the spinner and FETCHING starts it.
 */
package com.drarovel.all_in_one.food.foodUi.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.common.Status;
import com.drarovel.all_in_one.common.base.adapter.ListItemViewModel;
import com.drarovel.all_in_one.common.base.adapter.RecyclerViewAdapter;
import com.drarovel.all_in_one.common.food_grocery.data.remote.request.GroceryHistoryRequest;
import com.drarovel.all_in_one.food.data.remote.model.FoodOrderHistoryModel;
import com.drarovel.all_in_one.food.di.components.FoodFragmentComponent;
import com.drarovel.all_in_one.food.foodUi.base.FoodBaseFragment;
import com.drarovel.all_in_one.multiService.utils.DrarovelLog;

import java.util.List;

import javax.inject.Inject;

/**
 * Is the click listener for the list adapter, so each tapped row arrives in onItemClick.
 */
public class FoodListHistoryFragment
        extends FoodBaseFragment<FoodListHsitoryViewModel> implements RecyclerViewAdapter.OnItemClickListener {


    /**
     * Set by the component in getDependancies, so it exists before setupView hands it to rv_list.
     */
    @Inject
    LinearLayoutManager linearLayoutManager;
    RecyclerViewAdapter recyclerViewAdapter;
    @Bind(R.id.rv_list)
    RecyclerView rv_list;
    @Bind(R.id.tvNoRecordFound)
    TextView tvNoRecordFound;

    @Bind(R.id.swiperefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Ends up in the arguments during setupView and is forwarded to the detail screen with each
     * tapped row.
     */
    String slug;

    /** For the framework when it recreates the fragment; slug then comes from the arguments. */
    public FoodListHistoryFragment() {
    }

    /**
     * Keeps slug only in the field; setupView then stores it in the arguments.
     */
    public FoodListHistoryFragment(String slug) {
        this.slug = slug;
    }

    @Override
    protected int provideId() {
        return R.layout.fragment_food_list_history;
    }

    @Override
    protected void getDependancies(FoodFragmentComponent component) {
        component.inject(this);
    }

    @Override
    protected void setupView(View view, Bundle savedInstanceState) {
        // slug rides in the arguments, which a recreated fragment gets back.
        slug = getArguments().getString("slug", slug);
        // Both lines expect the arguments to exist before the view is set up, because segment_id
        // and type are read from them too.
        getArguments().putString("slug", slug);
        recyclerViewAdapter = new RecyclerViewAdapter(this);
        rv_list.setLayoutManager(linearLayoutManager);
        rv_list.setAdapter(recyclerViewAdapter);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    // Every pull sends the same segment_id and type again. Any exception from
                    // building or starting the request is only logged, and the spinner is left to
                    // whatever status arrives next.
                    viewModel.fetchdata(new GroceryHistoryRequest(getArguments().getInt("segment_id"), getArguments().getInt("type")));
                } catch (Exception exception) {
                    DrarovelLog.logE("Error", "Exception caught while calling API " + exception.getMessage());
                }
            }
        });

        // getInt returns 0 for a key that is absent, so a missing segment_id or type is sent as 0.
        viewModel.fetchDataIfNecessary(new GroceryHistoryRequest(getArguments().getInt("segment_id"), getArguments().getInt("type")));

    }

    @Override
    protected void bindObserver() {
        super.bindObserver();

        viewModel.dataResponse.observe(this, new Observer<List<ListItemViewModel>>() {
            @Override
            public void onChanged(List<ListItemViewModel> listItemViewModels) {
                // On an empty list the adapter keeps its old rows, which are hidden along with
                // rv_list.
                if (listItemViewModels.size() == 0) {
                    rv_list.setVisibility(View.GONE);
                    tvNoRecordFound.setVisibility(View.VISIBLE);
                } else {
                    rv_list.setVisibility(View.VISIBLE);
                    tvNoRecordFound.setVisibility(View.GONE);
                    recyclerViewAdapter.swapItemsAndNotify(listItemViewModels);

                }
            }
        });

        viewModel.status.observe(this, new Observer<com.drarovel.all_in_one.common.Status>() {
            @Override
            public void onChanged(com.drarovel.all_in_one.common.Status status) {
                // Statuses other than COMPLETED and FETCHING leave the spinner as it is.
                if (status.equals(Status.COMPLETED)) {
                    swipeRefreshLayout.setRefreshing(false);
                } else if (status.equals(Status.FETCHING)) {
                    swipeRefreshLayout.setRefreshing(true);
                }
            }
        });

    }

    @Override
    public void onItemClick(@NonNull ListItemViewModel itemViewModel) {
        // The payload is cast to FoodOrderHistoryModel.DataBean, so every row in this adapter must
        // carry that type. data goes as a Serializable extra, and BOOKING_ID is the same order id
        // that the detail screen uses for cancelling.
        startActivity(new Intent(getContext(), FoodOrderHistoryDetails.class).putExtra("slug", slug)
                .putExtra("data", (FoodOrderHistoryModel.DataBean) itemViewModel.payload())
                .putExtra("BOOKING_ID", ((FoodOrderHistoryModel.DataBean) itemViewModel.payload()).getOrder_id()));
    }
}
