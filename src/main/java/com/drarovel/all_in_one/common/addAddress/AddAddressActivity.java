/*
 * Lets the user pick a spot on a Google map and save it as a new address through the network
 * service. The map centre is reverse-geocoded after each camera move to fill the address text. The
 * start point comes from the intent or from the device's last known location. A bottom sheet holds
 * the extra address fields: the confirm button first expands it and then sends the request. On
 * success the saved address goes back to the caller in the result intent and the activity
 * finishes. Background work runs on RxJava schedulers, and the subscriptions are kept in one
 * CompositeDisposable that is cleared on destroy.
 */
package com.drarovel.all_in_one.common.addAddress;

import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.common.AddAddressRequest;
import com.drarovel.all_in_one.common.AddressResponse;
import com.drarovel.all_in_one.common.SelectedAddress;
import com.drarovel.all_in_one.common.Status;
import com.drarovel.all_in_one.common.di.components.DaggerApplicationComponent;
import com.drarovel.all_in_one.common.di.modules.ApplicationModule;
import com.drarovel.all_in_one.food.data.remote.NetworkService;
import com.drarovel.all_in_one.multiService.baseClass.BaseActivity;
import com.drarovel.all_in_one.multiService.utils.SessionManager;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class AddAddressActivity extends BaseActivity implements OnMapReadyCallback{

    /**
     * Set only when the async map callback runs, so code outside that callback must check it for
     * null.
     */
    private GoogleMap mGoogleMap;
    private SupportMapFragment mapFragment;
    FusedLocationProviderClient mFusedLocationClient;
    BottomSheetBehavior behavior;
    @Inject
    SessionManager sessionManager;
    @Inject
    NetworkService networkService;
    /**
     * Start point taken from the intent or the last location, kept so the map callback can move
     * the camera if the map becomes ready later.
     */
    LatLng latLng;
    /**
     * Map centre at the last camera idle; its coordinates are sent with the new address. It stays
     * null until the camera has stopped at least once.
     */
    LatLng new_latlng;
    Geocoder geocoder;
    @Bind(R.id.txt_address)
    TextView txt_address;

    @Bind(R.id.btn_confirm)
    Button btn_confirm;

    @Bind(R.id.ll_enter_address)
    RelativeLayout ll_enter_address;

    @Bind(R.id.edt_officename)
    EditText edt_officename;

    @Bind(R.id.edt_floor)
    EditText edt_floor;

    @Bind(R.id.edt_tower)
    EditText edt_tower;

    @Bind(R.id.edt_landmark)
    EditText edt_landmark;

    @Bind(R.id.serach)
    LinearLayout search;

    ProgressDialog progressDialog;

    /**
     * Holds the geocoding and save-address subscriptions so onDestroy can drop them together.
     */
    CompositeDisposable compositeDisposablel ;

    /**
     * Must match the check in onActivityResult that picks out the place autocomplete result.
     */
    private static int PLACE_AUTOCOMPLETE_REQUEST_CODE = 101;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        // Runs after setContentView so the bound views exist in the inflated layout.
        ButterKnife.bind(this);
        // Fills sessionManager and networkService, which are used later when an address is saved.
        DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(getApplication()))
                .build().injection(this);
        // Uses the device locale, so address lines come back in the user's language.
        geocoder = new Geocoder(this, Locale.getDefault());
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        compositeDisposablel =  new CompositeDisposable();
        View bottomSheet = findViewById(R.id.bottom_sheet);
        progressDialog = new ProgressDialog(this);
        behavior = BottomSheetBehavior.from(bottomSheet);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().
                findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        if (mapFragment != null) {
            mapFragment.getMapAsync(mGoogleMap -> {
                AddAddressActivity.this.mGoogleMap = mGoogleMap;
                // The Maps SDK requires the location permission to be granted before this call.
                AddAddressActivity.this.mGoogleMap.setMyLocationEnabled( true );
                // Reverse-geocode the map centre whenever the camera stops moving
                AddAddressActivity.this.mGoogleMap.setOnCameraIdleListener(() ->{
                        new_latlng = AddAddressActivity.this.mGoogleMap.getCameraPosition().target;
                        // Each idle starts its own background geocode, so after quick pans several
                        // lookups can run at once and the text shows whichever result is delivered
                        // last.
                        getAddress( new_latlng.latitude, new_latlng.longitude,geocoder);

                });
                // A start point that came before the map was ready is shown now.
                if (latLng != null) {
                    AddAddressActivity.this.mGoogleMap.animateCamera(CameraUpdateFactory
                            .newCameraPosition(new CameraPosition.Builder().target(latLng).zoom(16).build()));
                }
            });
        } else {
            Toast.makeText(this, "Error - Map Fragment was null!!", Toast.LENGTH_SHORT).show();
        }

        // The intent type picks the start point. "currentLocation" uses the "latlong" parcelable
        // extra; "addLocation" uses the device's last known location. Any other type leaves the
        // camera unmoved. Until the map is ready the point is only kept in latLng.
        if(getIntent().getType().equals("currentLocation")){
            // For this type the extra must be present, since its latitude is read on the next
            // line.
            latLng = getIntent().getExtras().getParcelable("latlong");
            Log.e("####",""+latLng.latitude);
            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(latLng).zoom(16).build();
            // The map is usually not ready yet on this path, so the move normally happens in the
            // map callback instead.
            if (mGoogleMap != null) {
                mGoogleMap.animateCamera(CameraUpdateFactory
                        .newCameraPosition(cameraPosition));
            }
        }else if(getIntent().getType().equals("addLocation")){
            mFusedLocationClient.getLastLocation()
                    .addOnSuccessListener(this, location -> {
                        // Got last known location. In some rare situations this can be null.
                        if (location != null) {
                            latLng = new LatLng(location.getLatitude(),location.getLongitude());
                            CameraPosition cameraPosition = new CameraPosition.Builder()
                                    .target(latLng).zoom(16).build();
                            if (mGoogleMap != null) {
                                mGoogleMap.animateCamera(CameraUpdateFactory
                                        .newCameraPosition(cameraPosition));
                            }
                        }
                    });
        }

        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Dragging and settling states leave the form's visibility as it was.
                if(newState == BottomSheetBehavior.STATE_EXPANDED){
                    ll_enter_address.setVisibility(View.VISIBLE);
                }else if(newState == BottomSheetBehavior.STATE_COLLAPSED){
                    ll_enter_address.setVisibility(View.GONE);
                }
            }
        });

        // First tap expands the address form, second tap submits it
        btn_confirm.setOnClickListener((v) -> {
            if(behavior.getState() == BottomSheetBehavior.STATE_EXPANDED){
                v.animate().setDuration(200);
                Log.e("###","kdkf");
                // Coordinates become strings by concatenation, so a latitude of 12.97 is sent as
                // "12.97". The first argument is passed as an empty string.
                callAddAddress(new AddAddressRequest("",edt_officename.getText().toString(),
                        edt_floor.getText().toString(),edt_tower.getText().toString(),txt_address.getText().toString(),
                        edt_landmark.getText().toString(),""+new_latlng.latitude,""+new_latlng.longitude));
            }else{
                Log.e("###","kadkksddkf");
                v.animate().setDuration(200);
                // Expanding shows the form through the bottom sheet callback, so the next tap
                // takes the submit branch.
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // A failure to open the picker is only printed, and the screen stays as it
                    // was.
                    openGooglePlaceAPiDialoge();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {

            if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {
                if (resultCode == RESULT_OK) {
                    // The camera move below fires the idle listener, which reverse-geocodes the
                    // picked spot into new_latlng and txt_address.
                    Place place = Autocomplete.getPlaceFromIntent(data);

                    Log.d("*#*# getAddress", place.getAddress() + "");
                    Log.d("*#*# getAttributions", place.getAttributions() + "");
                    Log.d("*#*# getname", place.getName() + "");
                    Log.d("*#*# getId", place.getId() + "");
                    Log.d("*#*# geWebsiteURI", place.getWebsiteUri() + "");

                    CameraPosition cameraPosition = new CameraPosition.Builder()
                            .target(place.getLatLng()).zoom(16).build();
                    // Uses LAT_LNG, one of the two fields requested when the picker was opened.
                    mGoogleMap.animateCamera(CameraUpdateFactory
                            .newCameraPosition(cameraPosition));
                }

            }

        } catch (Exception e) {

        }
    }

    private void openGooglePlaceAPiDialoge() throws Exception {
        // Places must be initialised before the autocomplete intent is built; the check keeps it
        // from being initialised again on later taps.
        if (!Places.isInitialized()) {
            Places.initialize(getApplicationContext(), "YOUR_PLACES_API_KEY");
        }

        // Only the name and coordinates are requested from the picker.
        List<Place.Field> fieldList = Arrays.asList(Place.Field.NAME, Place.Field.LAT_LNG);
        Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fieldList)
                .build(this);
        startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE);
    }


    /**
     * Shows the progress dialog, then sends the request with the session's access token and
     * language on the io scheduler and handles the reply on the main thread. The observer it
     * returns is what callAddAddress adds to the disposable.
     */
    private DisposableSingleObserver<AddressResponse> addAddress(AddAddressRequest requestDao){
       onChanged(Status.FETCHING);
        DisposableSingleObserver<AddressResponse> disposableSingleObserver = networkService.
                doCallForAddAddress(requestDao,sessionManager.getAccessToken(),sessionManager.getLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<AddressResponse>() {
                    @Override
                    public void onSuccess(AddressResponse addressListResponse) {
                        try {
                            String address ="";
                            String id = ""+addressListResponse.getData().getId();
                            double lat = Double.parseDouble(addressListResponse.getData().getLatitude());
                            double lng = Double.parseDouble(addressListResponse.getData().getLongitude());
                            // Builds the display text from the saved fields. House name "Acme",
                            // floor "3", building "Tower B" and address "Main St" give "Acme 3
                            // Tower B, Main St". An empty house name gives an empty string, and an
                            // empty building gives "Acme 3 ".
                            if(!addressListResponse.getData().getHouse_name().isEmpty()){
                                address = addressListResponse.getData().getHouse_name()+" "+
                                        (addressListResponse.getData().getFloor().isEmpty() ? "" : addressListResponse.getData().getFloor() + " ");
                                if(!addressListResponse.getData().getBuilding().isEmpty()){
                                    address += (addressListResponse.getData().getBuilding() + ", ") +
                                            (addressListResponse.getData().getAddress().isEmpty() ? "" : addressListResponse.getData().getAddress());
                                }
                            }
                            SelectedAddress selectedAddress = new SelectedAddress(id,lat,lng,address);
                            // The caller reads the saved address from the "address" extra.
                            setResult(RESULT_OK,new Intent().putExtra("address",selectedAddress));
                        } catch (Exception ignore) { }
                       // When reading the reply throws, no result intent is set, but the dialog
                       // still closes and the activity still finishes.
                       onChanged(Status.COMPLETED);
                       finish();
                    }

                    @Override
                    public void onError(Throwable exception) {
                        // The activity stays open after a failure, so the form can be sent again.
                        onChanged(Status.COMPLETED);
                        Toast.makeText(AddAddressActivity.this, exception.getMessage(), Toast.LENGTH_SHORT).show();

                    }
                });

        return disposableSingleObserver;
    }

    public void callAddAddress(AddAddressRequest requestDao){
        // Sends only when house name, address and building are all non-empty. If any of them is
        // blank, a toast is shown and no request is made.
        if(!requestDao.getHouse_name().equals("") &&
                !requestDao.getAddress().equals("") &&
                !requestDao.getBuilding().equals("") ) {
            compositeDisposablel.add(addAddress(requestDao));
        }else{
            Toast.makeText(this, getString(R.string.require_field_missing), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Status values other than these two leave the dialog as it is.
     */
    public void onChanged(Status status) {
        if(status == Status.FETCHING) {
            progressDialog.show();
        } else if (status == Status.COMPLETED) {
            progressDialog.dismiss();
        }
    }


    public void getAddress(double latitude, double longitude,Geocoder geocoder) {
        compositeDisposablel.add(Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(SingleEmitter<String> emitter) throws Exception {
                try {
                    // Asks for at most one result, and runs on the io thread because geocoding
                    // blocks.
                    List<Address> addresses = geocoder.getFromLocation( latitude, longitude, 1);
                    // An empty result list throws here and goes to onError, so the trace is
                    // printed and the text keeps its previous value.
                    Address fetchedAddress = addresses.get( 0 );
                    emitter.onSuccess(fetchedAddress.getAddressLine( 0 ));

                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((address)-> {
                            // Runs on the main thread, as view updates must.
                            txt_address.setText(address);
                        }, Throwable::printStackTrace
                ));

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes pending lookups and the save request so their callbacks do not touch views
        // after destroy.
        compositeDisposablel.clear();
    }
}
