/*
 * Shows a paged list for one segment around a location, with the delivery address above it.
 * setupView reads the lat, lng and segment_id extras and asks the view model to geocode them if it
 * holds no address yet. The first geocoded address becomes the selected address. Each change of
 * selected address resets the model and fetches page 1 for its coordinates. Scrolling requests
 * further pages through onNextPage. The back icon opens location search, and its result replaces
 * the selected address. Tapping an item or the search bar opens the detail or restaurant search
 * screen, passing segment and address along.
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
import com.drarovel.all_in_one.food.di.components.ActivityComponent;
import com.drarovel.all_in_one.food.foodUi.base.FoodBaseActivity;
import com.drarovel.all_in_one.food.foodUi.product.FoodMainDescriptionActivity;
import com.drarovel.all_in_one.food.foodUi.searchResto.SearchRestoActivity;

import java.io.Serializable;

import javax.inject.Inject;

public class FoodMainActivity extends FoodBaseActivity<FoodMainViewModel>
        implements RecyclerViewAdapter.OnItemClickListener, ViewUtils.OnNextPageListener {

    @Inject
    Geocoder geocoder;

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
    @Inject FoodDataBaseManager foodDataBaseManager;
    int segment_id;
    /**
     * These start from the launch extras and are overwritten by every selected address, so search
     * and next-page requests use the latest location.
     */
    Double lat,longg;

    @Override
    protected int provideId() {
        return R.layout.activity_food_home;
    }

    @Override
    protected void getDependancies(@NonNull ActivityComponent component) {
        component.injection(this);
    }

    /**
     * Only the superclass runs here, so a new intent's extras are not read again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void setupView(@Nullable Bundle savedInstanceState) {

        rv_list.setLayoutManager(layoutManager);
        recyclerViewAdapter = new RecyclerViewAdapter(this);
        rv_list.setHasFixedSize(true);
        rv_list.setAdapter(recyclerViewAdapter);
        // The launch intent must carry extras. A missing "lat" or "lng" key reads as 0.0, and a
        // missing "segment_id" reads as 0.
        lat = getIntent().getExtras().getDouble("lat");
        longg = getIntent().getExtras().getDouble("lng");
        // Geocoding is skipped when the model already has an address, so the selection is not
        // rebuilt.
        if(viewModel.address.getValue() == null) {
            viewModel.getAddress(lat, longg, geocoder);
        }

        segment_id = getIntent().getExtras().getInt("segment_id");
        llout_search.setOnClickListener(v->{
            // The longitude is passed under the key "longg" here, while it is read from "lng" at
            // launch.
            this.startActivity(new Intent(this, SearchRestoActivity.class)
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
            // Only the first geocoded address becomes the selection. Later address values are
            // ignored once a selection exists, so a picked location is not overwritten.
            if(viewModel.selected_addrees.getValue()==null) {
                viewModel.selected_addrees.setValue(new SelectedAddress("", lat, longg, address));
            }
        });

        viewModel.selected_addrees.observe(this,selectedAddress -> {
            txt_address.setText(selectedAddress.address);
            // The reset runs before the page-1 request, and lat and longg are updated so that
            // later onNextPage calls page through the new location.
            viewModel.onReset();
            lat = selectedAddress.latitude;
            longg = selectedAddress.longitude;

            viewModel.fetchDataIfNecessary(new HomeRequest(segment_id,selectedAddress.latitude,selectedAddress.longitude,1));
        });
        // Statuses other than COMPLETED and FETCHING leave the progress bar as it was.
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
        // Request code 2 is what onActivityResult checks for.
        startActivityForResult(new Intent(this, SearchLocationActivity.class),2);
    }



    @Override
    public void onItemClick(@NonNull ListItemViewModel item) {

        // The payload is cast to Serializable, so a payload type that is not Serializable throws
        // ClassCastException here.
        this.startActivity(new Intent(this, FoodMainDescriptionActivity.class)
                .putExtra("resto_data",(Serializable) item.payload())
                .putExtra("segment_id",segment_id)
                .putExtra("delivery_address",viewModel.selected_addrees.getValue()));


    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable  Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode== Activity.RESULT_OK && requestCode==2)
        {
            // Expects a SelectedAddress under "address". Setting it triggers the selected-address
            // observer, which resets the list and reloads page 1.
            SelectedAddress selected_address = (SelectedAddress) data.getExtras().get("address");
            viewModel.selected_addrees.setValue(selected_address);
        }

    }
    @Override
    public void onNextPage() {
        // For example, with current_page 2 and totalPages 3, page 3 is requested. At page 3
        // nothing happens. Setting FETCHING first blocks repeat scroll callbacks until the status
        // changes.
        if (!viewModel.status.getValue().equals(Status.FETCHING)
                && viewModel.current_page < viewModel.totalPages) {
            viewModel.status.setValue(Status.FETCHING);
            viewModel.fetchNextPagedata(new HomeRequest(segment_id,lat,longg,viewModel.current_page+1 ));
        }
    }
}
