/*
 * Let the user choose an address and return it to the caller as a SelectedAddress in the "address"
 * extra. onCreate injects the network and session objects, sets up the list, and loads the saved
 * addresses through an Rx chain that maps each response item to a list row. There are three exits:
 * tapping a saved row returns it with its id, the current-location row reverse-geocodes the last
 * known fix and returns it with an empty id, and the add-address row hands off to
 * AddAddressActivity. All Rx subscriptions share one CompositeDisposable, which onDestroy clears.
 */
package com.drarovel.all_in_one.common.searchLocation;

import android.content.Intent;
import android.location.Geocoder;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.common.AddAddressResponse;
import com.drarovel.all_in_one.common.SelectedAddress;
import com.drarovel.all_in_one.common.Status;
import com.drarovel.all_in_one.common.addAddress.AddAddressActivity;
import com.drarovel.all_in_one.common.base.adapter.ListItemViewModel;
import com.drarovel.all_in_one.common.base.adapter.RecyclerViewAdapter;
import com.drarovel.all_in_one.common.di.components.DaggerApplicationComponent;
import com.drarovel.all_in_one.common.di.modules.ApplicationModule;
import com.drarovel.all_in_one.common.searchLocation.viewholder.ShowAddressListItemView;
import com.drarovel.all_in_one.food.data.remote.NetworkService;
import com.drarovel.all_in_one.multiService.baseClass.BaseActivity;
import com.drarovel.all_in_one.multiService.utils.SessionManager;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Listens for row taps from the adapter through onItemClick.
 */
public class SearchLocationActivity extends BaseActivity implements RecyclerViewAdapter.OnItemClickListener {

    @Inject
    NetworkService networkService;
    @Inject
    SessionManager sessionManager;

    /**
     * Created with the default locale, so geocoded address lines follow the device language.
     */
    Geocoder geocoder;
    FusedLocationProviderClient mFusedLocationClient;
    RecyclerViewAdapter recyclerViewAdapter;
    CompositeDisposable compositeDisposable;
    /**
     * Set only by the current-location path. getAddress reads it back when building the result.
     */
    LatLng latLng;

    @Bind(R.id.rv_addresslist) RecyclerView rv_addresslist;
    @Bind(R.id.swipeToRefresh) SwipeRefreshLayout swipeToRefresh;
    @Bind(R.id.txt_toolbar) TextView txt_toolbar;
    @Bind(R.id.llout_current_location) LinearLayout llout_current_location;
    @Bind(R.id.llout_addAddress) LinearLayout llout_addAddress;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_location);
        // Binding must come before any use of swipeToRefresh or rv_addresslist below.
        ButterKnife.bind(this);
        compositeDisposable = new CompositeDisposable();
        // Injection must run before getSavedAddress, because that call uses networkService and
        // sessionManager.
        DaggerApplicationComponent.builder().applicationModule(new ApplicationModule(this.getApplication())).build().injection(this);
        geocoder = new Geocoder(this, Locale.getDefault());
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // Pull-to-refresh is disabled. The layout only serves as a loading spinner, driven by
        // onChanged.
        swipeToRefresh.setEnabled(false);
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        rv_addresslist.setLayoutManager(new LinearLayoutManager(this));
        rv_addresslist.addItemDecoration(mDividerItemDecoration);
        recyclerViewAdapter = new RecyclerViewAdapter(this);
        rv_addresslist.setAdapter(recyclerViewAdapter);
        getSavedAddress();
    }
    @OnClick(R.id.btn_back_address) void onBackClick(){
        finish();
    }
    @OnClick(R.id.llout_current_location) void oncurrentLocationClick(){
        // getLastLocation yields null when no cached fix exists. In that case nothing happens and
        // the screen stays open without feedback.
        mFusedLocationClient.getLastLocation().addOnSuccessListener(this, location -> {
            if (location != null) {
                latLng = new LatLng(location.getLatitude(), location.getLongitude());
                getAddress(latLng.latitude, latLng.longitude, geocoder);
            }
        });
    }
    @OnClick(R.id.llout_addAddress) void onaddAddressClick(){
        // FLAG_ACTIVITY_FORWARD_RESULT hands the caller's pending result over to
        // AddAddressActivity, and this activity then finishes, so the new address goes straight
        // back to the original caller.
        startActivity(new Intent(this , AddAddressActivity.class).setType("addLocation").addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
        finish();
    }
    @Override
    public void onItemClick(@NonNull ListItemViewModel listItemViewModel) {
        // The cast holds because getSavedAddress fills the adapter only with rows built from
        // DataBean items.
        AddAddressResponse.DataBean dataBeans = (AddAddressResponse.DataBean) listItemViewModel.payload();
        Intent intent = new Intent();
        String id = ""+dataBeans.getId();
        double lat = dataBeans.getLatitude();
        double lng = dataBeans.getLongitude();
        // The address text is built from the parts that are present: house, floor, building, street address
        String add = "";
        // Each present part is added with its separator. For example, house "H", floor "",
        // building "B" and address "A" give "H B, A". If the address part is empty, the text ends
        // with ", " after the building.
        if(!dataBeans.getHouse_name().isEmpty()){
            add = add+dataBeans.getHouse_name()+" ";
        }
        if(!dataBeans.getFloor().isEmpty()){
            add = add+dataBeans.getFloor()+" ";
        }
        if(!dataBeans.getBuilding().isEmpty()){
            add = add+dataBeans.getBuilding()+", ";
        }
        if(!dataBeans.getAddress().isEmpty()){
            add = add+dataBeans.getAddress();
        }
        // The saved address keeps its server id, unlike the current-location result, which sends
        // an empty id.
        intent.putExtra("address",new SelectedAddress(id, lat,lng, add));
        setResult(RESULT_OK, intent);
        finish();
    }

    public void getSavedAddress(){
        // Shows the spinner. Both onSuccess and onError stop it again.
        onChanged(Status.FETCHING);
        compositeDisposable.add(
                networkService.doCallForGetAddress(sessionManager.getAccessToken(), sessionManager.getLanguage())
                        .map(new Function<AddAddressResponse, List<ListItemViewModel>>() {
                            @Override
                            public List<ListItemViewModel> apply(AddAddressResponse addAddressResponse) throws Exception {
                                List<ListItemViewModel> items = new ArrayList<>();
                                // Runs on the io thread and keeps the response order, with one
                                // ShowAddressListItemView per DataBean.
                                for (int i=0; i< addAddressResponse.getData().size(); i++){
                                    items.add(new ShowAddressListItemView(addAddressResponse.getData().get(i)));
                                }
                                return items;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableSingleObserver<List<ListItemViewModel>>() {
                            @Override
                            public void onSuccess(List<ListItemViewModel> listItemViewModels) {
                                onChanged(Status.COMPLETED);
                                // Replaces the whole list rather than appending, so calling this
                                // method again refreshes the rows.
                                recyclerViewAdapter.swapItemsAndNotify(listItemViewModels);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // On failure only the spinner stops. The list keeps its previous
                                // rows, and no message is shown.
                                onChanged(Status.COMPLETED);
                            }
                        })
        );
    }

    /**
     * Maps a status to the spinner state. Statuses other than COMPLETED and FETCHING leave it
     * unchanged.
     */
    public void onChanged(Status status) {
        if (status.equals(Status.COMPLETED)) {
            swipeToRefresh.setRefreshing(false);
        } else if (status.equals(Status.FETCHING)) {
            swipeToRefresh.setRefreshing(true);
        }
    }

    public void getAddress(double lat, double lng, Geocoder geocoder){
        compositeDisposable.add(Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(SingleEmitter<String> e) throws Exception {
                try {
                    // getFromLocation blocks, so it runs on the io scheduler. It asks for at most
                    // one result. An empty result makes get(0) throw, which is routed to onError,
                    // where the throwable is printed and the activity stays open.
                    String address = geocoder.getFromLocation(lat, lng, 1).get(0).getAddressLine(0);
                    e.onSuccess(address);
                } catch (Exception ex) {
                    e.onError(ex);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(address -> {
                    Intent intent = new Intent();
                    // Uses the latLng field rather than the lat/lng parameters. In the
                    // current-location path they hold the same values. The empty id marks an
                    // address that is not saved.
                    intent.putExtra("address", new SelectedAddress("",latLng.latitude, latLng.longitude, address));
                    setResult(RESULT_OK, intent);
                    finish();
                }, throwable -> throwable.printStackTrace()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing disposes pending network and geocoder work, so their callbacks do not call
        // finish or touch views after destruction.
        compositeDisposable.clear();
    }

}
