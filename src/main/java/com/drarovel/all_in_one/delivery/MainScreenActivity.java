/*
 * Server and geocoding replies all come back through the APIFETCHER callbacks and are told apart
 * by tag in onFetchComplete. onCreate wires the buttons, asks for the last known location to
 * reverse-geocode the pickup, and requests the carrier list; place picker results append drops.
 * The pickup, drops, vehicle list and mover charge live in fields that checkOut reads, and the
 * checkout reply opens DeliveryProductsSteps with the parsed response.
 */
package com.drarovel.all_in_one.delivery;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.multiService.baseClass.BaseActivity;
import com.drarovel.all_in_one.multiService.ui.placepicker.NewPlacePickerActivity;
import com.drarovel.all_in_one.multiService.utils.ApiManagerNew;
import com.drarovel.all_in_one.multiService.utils.DrarovelLog;
import com.drarovel.all_in_one.multiService.utils.SessionManager;
import com.drarovel.all_in_one.multiService.utils.SingletonGson;
import com.drarovel.all_in_one.taxi.activities.ModelGetAddress;
import com.drarovel.all_in_one.taxi.models.delivery.response.ModelResponseCheckOut;
import com.drarovel.all_in_one.taxi.utils.API_S;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The delivery home: the pickup is the device's location, each drop is chosen with the place
 * picker and the vehicle from the carrier list. Next prices the checkout and opens the drop
 * details with the vehicle's charge per mover. CheckOutActivity returns here with a "flag" extra.
 */
public class MainScreenActivity extends BaseActivity implements ApiManagerNew.APIFETCHER {

    private static final String TAG = "MainScreenActivity";
    /**
     * Request code that onActivityResult matches to accept a picked drop.
     */
    private static final int PLACE_PICKER = 111;

    /**
     * Drops keep the order they were picked in and may repeat; checkOut joins them with "|".
     */
    private final ArrayList<String> drops = new ArrayList<>();
    private String pickup = "";
    /**
     * Both stay 0.0 until a location arrives, so a picker opened before that gets "0.0" for each.
     */
    private double latitude;
    private double longitude;
    /**
     * Set only when checkOut finds a checked vehicle; the checkout reply forwards whatever value
     * it holds at that moment.
     */
    private String moverCharges = "";
    /**
     * Null until the carrier reply arrives; rows can only be checked after that reply sets the
     * adapter, so checkOut indexes it only once it is set.
     */
    private ModelDeliveryVehicles modelDeliveryVehicles;
    private ApiManagerNew apiManagerNew;
    private SessionManager sessionManager;
    private TextView tvPickup;
    private TextView tvDrops;
    private ListView listVehicles;

    @SuppressLint("MissingPermission")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_main_screen);
        tvPickup = findViewById(R.id.tv_pickup);
        tvDrops = findViewById(R.id.tv_drops);
        listVehicles = findViewById(R.id.list_vehicles);
        apiManagerNew = new ApiManagerNew(this, this);
        sessionManager = new SessionManager(this);
        findViewById(R.id.add_drop).setOnClickListener(v -> startActivityForResult(new Intent(this, NewPlacePickerActivity.class)
                .putExtra("LATITUDE", "" + latitude).putExtra("LONGITUDE", "" + longitude), PLACE_PICKER));
        findViewById(R.id.btn_next).setOnClickListener(v -> checkOut());
        // Without a known location the pickup stays empty and the checkout answers that it is required.
        LocationServices.getFusedLocationProviderClient(this).getLastLocation().addOnSuccessListener(this, location -> {
            // A null last location leaves the coordinates at 0.0 and skips the geocoding request.
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                try {
                    // The reply comes back tagged GOOGLE_PLACE_PICKER, and its first result
                    // becomes the pickup.
                    apiManagerNew._getgoogleAPI(API_S.Tags.GOOGLE_PLACE_PICKER, "https://maps.googleapis.com/maps/api/geocode/json?latlng=" + latitude + "," + longitude + "&key=YOUR_GOOGLE_MAPS_API_KEY");
                } catch (Exception e) {
                    DrarovelLog.logE(TAG, "Exception caught while calling API " + e.getMessage());
                }
            }
        });
        try {
            apiManagerNew._post(API_S.Tags.CARIER_LIST_API, API_S.Endpoints.DELIVERY.CARRIER_LIST, null, sessionManager);
        } catch (Exception e) {
            DrarovelLog.logE(TAG, "Exception caught while calling API " + e.getMessage());
        }
    }

    /** Sends what is chosen; the checkout refuses a missing pickup, drop or vehicle with its message. */
    private void checkOut() {
        // INVALID_POSITION when no vehicle row is checked; then an empty vehicle id is sent and
        // moverCharges keeps its previous value.
        int chosen = listVehicles.getCheckedItemPosition();
        HashMap<String, String> params = new HashMap<>();
        params.put("pickup_location", pickup);
        // Two drops "A" and "B" become "A|B"; no drops give an empty string.
        params.put("drop_locations", TextUtils.join("|", drops));
        String vehicleId = "";
        if (chosen != ListView.INVALID_POSITION) {
            // The checked row index equals the index in getData, because the row names were built
            // in that list's order.
            vehicleId = "" + modelDeliveryVehicles.getData().get(chosen).getId();
            moverCharges = modelDeliveryVehicles.getData().get(chosen).getMover_charge();
        }
        params.put("vehicle_type_id", vehicleId);
        try {
            apiManagerNew._post(API_S.Tags.DELIVERY_CHECK_OUT_API, API_S.Endpoints.DELIVERY.CHECK_OUT_API, params, sessionManager);
        } catch (Exception e) {
            DrarovelLog.logE(TAG, "Exception caught while calling API " + e.getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or missing data adds nothing; each accepted result appends one drop
        // and redraws the whole list.
        if (requestCode == PLACE_PICKER && resultCode == RESULT_OK && data != null) {
            drops.add(data.getStringExtra("ADDRESS_NAME"));
            tvDrops.setText(TextUtils.join("\n", drops));
        }
    }

    @Override
    public void onAPIRunningState(int state, String tag) {
    }

    @Override
    public void onFetchComplete(Object response, String tag) {
        switch (tag) {
            case API_S.Tags.GOOGLE_PLACE_PICKER:
                // The reply is turned into its string form and parsed; only the first geocoding
                // result is used, and an empty result list leaves the pickup unchanged.
                List<ModelGetAddress.ResultsBean> found = SingletonGson.getInstance().fromJson("" + response, ModelGetAddress.class).getResults();
                if (!found.isEmpty()) {
                    pickup = found.get(0).getFormatted_address();
                    tvPickup.setText(pickup);
                }
                break;
            case API_S.Tags.CARIER_LIST_API:
                modelDeliveryVehicles = SingletonGson.getInstance().fromJson("" + response, ModelDeliveryVehicles.class);
                ArrayList<String> names = new ArrayList<>();
                for (ModelDeliveryVehicles.DataBean vehicle : modelDeliveryVehicles.getData()) {
                    // Trimming drops the trailing space when the weight is empty: "Van" with ""
                    // shows "Van".
                    names.add((vehicle.getName() + " " + vehicle.getWeight()).trim());
                }
                listVehicles.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
                break;
            case API_S.Tags.DELIVERY_CHECK_OUT_API:
                // The parsed checkout reply goes to the next screen together with the mover charge
                // of the vehicle chosen at the last checkOut.
                startActivity(new Intent(this, DeliveryProductsSteps.class)
                        .putExtra("CHECK_OUT_RESPONSE", SingletonGson.getInstance().fromJson("" + response, ModelResponseCheckOut.class))
                        .putExtra("charges", moverCharges));
                break;
        }
    }

    @Override
    public void onFetchResultZero(String message, String tag) {
        // Every call whose result is zero ends here; string concatenation turns a null message
        // into the text null.
        Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show();
    }
}
