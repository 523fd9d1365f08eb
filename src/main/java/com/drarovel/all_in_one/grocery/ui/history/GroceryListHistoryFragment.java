/*
 * Shows the user's grocery order history in a swipe-to-refresh list and opens GroceryHistoryDetail
 * for the tapped order. setupView restores slug, attaches the adapter and starts the first fetch,
 * and each swipe repeats the same request. bindObserver switches between the list and a no-records
 * text as results arrive, and it keeps the refresh spinner in step with the view model's status.
 * getArguments() must be non-null by the time setupView runs.
 */
package com.drarovel.all_in_one.grocery.ui.history;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.common.Status;
import com.drarovel.all_in_one.common.base.adapter.ListItemViewModel;
import com.drarovel.all_in_one.common.base.adapter.RecyclerViewAdapter;
import com.drarovel.all_in_one.common.food_grocery.data.remote.request.GroceryHistoryRequest;
import com.drarovel.all_in_one.grocery.base.GroceryBaseFragment;
import com.drarovel.all_in_one.grocery.data.remote.model.GroceryOrderHistoryModel;
import com.drarovel.all_in_one.grocery.di.components.GroceryFragmentComponent;
import com.drarovel.all_in_one.multiService.utils.DrarovelLog;

import javax.inject.Inject;

/**
 * Lists the user's grocery orders. The request takes segment_id and type from the fragment
 * arguments. slug comes from the constructor, or from the arguments when the system recreates it.
 */
public class GroceryListHistoryFragment extends GroceryBaseFragment<GroceryListHistoryViewModel> implements RecyclerViewAdapter.OnItemClickListener {
    @Bind(R.id.swiperefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.rv_list)
    RecyclerView rv_list;
    @Bind(R.id.tvNoRecordFound)
    TextView tvNoRecordFound;
    /**
     * Supplied by the fragment component in getDependancies; setupView uses it, so injection must
     * already have happened.
     */
    @Inject
    LinearLayoutManager linearLayoutManager;
     RecyclerViewAdapter recyclerViewAdapter;
    String slug;

    public GroceryListHistoryFragment() {
    }

    /**
     * slug is copied into the arguments bundle once the view is made, so a recreated fragment
     * gets it back. It is forwarded to the detail screen on item click.
     */
    public GroceryListHistoryFragment(String slug){
        this.slug=slug;
    }

    @Override
    protected void setupView(View view, Bundle savedInstanceState) {
        // getString returns the second argument when the key is absent. On first creation the
        // constructor's slug is kept. After recreation the no-argument constructor leaves slug
        // null, so the stored argument supplies the value.
        slug = getArguments().getString("slug", slug);
        getArguments().putString("slug", slug);
        recyclerViewAdapter = new RecyclerViewAdapter(this);
        rv_list.setLayoutManager(linearLayoutManager);
        rv_list.setAdapter(recyclerViewAdapter);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Any exception from building or sending the refresh request is logged, and
                // nothing else happens.
                try {
                    viewModel.fetchdata(new GroceryHistoryRequest(getArguments().getInt("segment_id"),getArguments().getInt("type")));
                }catch (Exception e){
                    DrarovelLog.logE("Error" ,"Exception caught while calling API "+e.getMessage());
                }

            }
        });
        // getInt returns 0 for a missing segment_id or type, so the request is still built with
        // zero for that value.
        viewModel.fetchdata(new GroceryHistoryRequest(getArguments().getInt("segment_id"),getArguments().getInt("type")));
    }

    @Override
    protected int provideId() {
        return R.layout.fragment_grocery_list_history;
    }

    @Override
    protected void getDependancies(GroceryFragmentComponent groceryFragmentComponent) {
        groceryFragmentComponent.injection(this);
    }

    @Override
    protected void bindObserver() {
        super.bindObserver();
        // Drops earlier dataResponse observers so that calling bindObserver again does not run
        // this callback twice per result.
        viewModel.dataResponse.removeObservers(this);
        viewModel.dataResponse.observe(this, listItemViewModels -> {
            // On an empty result the list is hidden but the adapter keeps its previous rows; they
            // reappear only when a non-empty result replaces them.
            if (listItemViewModels.size() == 0){
                rv_list.setVisibility(View.GONE);
                tvNoRecordFound.setVisibility(View.VISIBLE);
            }else {
                rv_list.setVisibility(View.VISIBLE);
                tvNoRecordFound.setVisibility(View.GONE);
                recyclerViewAdapter.swapItemsAndNotify(listItemViewModels);
            }
        });
        viewModel.status.observe(this, status -> {
            // Other statuses, such as ERROR, leave the spinner as it is.
            if (status.equals(Status.COMPLETED)){
                swipeRefreshLayout.setRefreshing(false);
            }else if (status.equals(Status.FETCHING)){
                swipeRefreshLayout.setRefreshing(true);
            }

        });
    }



    @Override
    public void onItemClick(@NonNull ListItemViewModel listItemViewModel) {
        // The payload is cast to DataBean, so every row in this list must carry one. The detail
        // screen reads it back under "data", and its tracking button reads "slug".
        startActivity(new Intent(getContext(),GroceryHistoryDetail.class).putExtra("slug",slug).putExtra("data",(GroceryOrderHistoryModel.DataBean)listItemViewModel.payload()));
    }


}
