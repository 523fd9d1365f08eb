/*
 * Fragment form of the food home screen: it reads segment_id, lat and lng from its arguments
 * instead of intent extras and otherwise drives the same view model flow. Geocoding fills the
 * first selected address. Each selected address resets the list and loads page 1. Scrolling loads
 * later pages. The back icon's location search result, delivered to this fragment with request
 * code 2, replaces the address. The fragment's Context is used to build every Intent it starts.
 */
package com.drarovel.all_in_one.food.foodUi.main;

import android.app.Activity;
import android.content.Intent;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.common.NetworkConnection;
import com.drarovel.all_in_one.common.SelectedAddress;
import com.drarovel.all_in_one.common.Status;
import com.drarovel.all_in_one.common.base.adapter.ListItemViewModel;
import com.drarovel.all_in_one.common.base.adapter.RecyclerViewAdapter;
import com.drarovel.all_in_one.common.food_grocery.data.local.FoodDataBaseManager;
import com.drarovel.all_in_one.common.food_grocery.utils.ViewUtils;
import com.drarovel.all_in_one.common.searchLocation.SearchLocationActivity;
import com.drarovel.all_in_one.food.data.remote.request.HomeRequest;
import com.drarovel.all_in_one.food.di.components.FoodFragmentComponent;
import com.drarovel.all_in_one.food.foodUi.base.FoodBaseFragment;
import com.drarovel.all_in_one.food.foodUi.product.FoodMainDescriptionActivity;
import com.drarovel.all_in_one.food.foodUi.searchResto.SearchRestoActivity;

import java.io.Serializable;

import javax.inject.Inject;

public class FoodMainFragment extends FoodBaseFragment<FoodMainViewModel>
        implements RecyclerViewAdapter.OnItemClickListener, ViewUtils.OnNextPageListener {

    @Inject
    Geocoder geocoder;

    @Inject
    FoodDataBaseManager foodDataBaseManager;
    @Bind(R.id.progress_bar)
    ProgressBar progress_bar;

    @Inject LinearLayoutManager layoutManager;

    @Bind(R.id.rv_list)
    RecyclerView rv_list;



    @Bind(R.id.llout_search)
    RelativeLayout llout_search;

    @Bind(R.id.txt_address)
    TextView txt_address;

    @Inject
    NetworkConnection networkConnection;

    RecyclerViewAdapter recyclerViewAdapter;
    int segment_id;
    /**
     * Seeded from the arguments, then replaced by every selected address so that paging follows
     * the current location.
     */
    Double lat,longg;

    @Override
    protected int provideId() {
        return R.layout.activity_food_home;
    }

    @Override
    protected void getDependancies(FoodFragmentComponent component) {
        component.inject(this);
    }

    @Override
    protected void setupView(View view,@Nullable Bundle savedInstanceState) {

        rv_list.setLayoutManager(layoutManager);
        recyclerViewAdapter = new RecyclerViewAdapter(this);
        rv_list.setHasFixedSize(true);
        rv_list.setAdapter(recyclerViewAdapter);
        // Arguments must be set before the view is set up. Missing keys read as 0 and 0.0.
        segment_id = getArguments().getInt("segment_id");
        lat = getArguments().getDouble("lat");
        longg = getArguments().getDouble("lng");
        // Geocoding runs only when the shared model has no address yet.
        if(viewModel.address.getValue() == null) {
            viewModel.getAddress(lat, longg, geocoder);
        }
        // The restaurant search receives the longitude under "longg" and the current selection as
        // "delivery_address".
        llout_search.setOnClickListener(v->{
            this.startActivity(new Intent(getContext(), SearchRestoActivity.class)
                    .putExtra("lat",lat)
                    .putExtra("longg",longg)
                    .putExtra("delivery_address",viewModel.selected_addrees.getValue())
                    .putExtra("segment_id",segment_id));
        });
        ViewUtils.setOnNextPageListener(rv_list,
                1,
                this);

    }


    @Override
    protected void bindObserver() {
        super.bindObserver();

        viewModel.items.observe(this,list->{
            recyclerViewAdapter.swapItemsAndNotify(list);
        });

        viewModel.address.observe(this,address->{
            // The first geocoded result becomes the selection only when none exists, so a picked
            // address is kept.
            if(viewModel.selected_addrees.getValue()==null) {
                viewModel.selected_addrees.setValue(new SelectedAddress("", lat, longg, address));
            }
        });

        viewModel.selected_addrees.observe(this,selectedAddress -> {
            txt_address.setText(selectedAddress.address);
            // The reset precedes the page-1 request, and the stored coordinates are updated for
            // later page requests.
            viewModel.onReset();
            lat = selectedAddress.latitude;
            longg = selectedAddress.longitude;

            viewModel.fetchDataIfNecessary(new HomeRequest(segment_id,selectedAddress.latitude,selectedAddress.longitude,1));
        });
        // Only COMPLETED hides and FETCHING shows the progress bar. Other statuses change nothing.
        viewModel.status.observe(this,status -> {
            if(status.equals(Status.COMPLETED))
            {
                progress_bar.setVisibility(View.GONE);
            }
            else if(status.equals(Status.FETCHING))
            {
                progress_bar.setVisibility(View.VISIBLE);
            }

        });
    }

    @OnClick(R.id.img_back)
    void onClick()
    {
        // Started from the fragment, so the result comes back to this fragment's onActivityResult
        // with code 2.
        startActivityForResult(new Intent(getContext(), SearchLocationActivity.class),2);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable  Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode== Activity.RESULT_OK && requestCode==2)
        {
            // The "address" extra must hold a SelectedAddress. Setting it reloads the list through
            // the selected-address observer.
            SelectedAddress selected_address = (SelectedAddress) data.getExtras().get("address");
            viewModel.selected_addrees.setValue(selected_address);
        }

    }

    @Override
    public void onItemClick(@NonNull ListItemViewModel item) {

        // The item's payload must be Serializable to pass the cast into the "resto_data" extra.
        this.startActivity(new Intent(getContext(), FoodMainDescriptionActivity.class)
                .putExtra("resto_data",(Serializable) item.payload())
                .putExtra("segment_id",segment_id)
                .putExtra("delivery_address",viewModel.selected_addrees.getValue()));


    }
    @Override
    public void onNextPage() {
        // The next page is requested when the status is not FETCHING and current_page is below
        // totalPages. For example, page 1 of 4 requests page 2. Marking FETCHING first stops
        // duplicate requests.
        if ((viewModel.status==null || (!viewModel.status.getValue().equals(Status.FETCHING )) )
                && viewModel.current_page < viewModel.totalPages) {
            viewModel.status.setValue(Status.FETCHING);
            viewModel.fetchNextPagedata(new HomeRequest(segment_id,lat,longg,viewModel.current_page+1 ));
        }
    }
}
