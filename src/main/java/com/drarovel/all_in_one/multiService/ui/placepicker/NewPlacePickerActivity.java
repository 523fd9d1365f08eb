/*
 * Tapping the button sends the trimmed text to the geocode web service through the API helper, and
 * onFetchComplete handles the reply. It parses the reply once for the status and, only when that
 * is "OK", a second time for the results, taking element 0. Any other status, or a zero-result
 * callback, shows the not-found toast and leaves the screen open so the user can try another
 * address.
 */
package com.drarovel.all_in_one.multiService.ui.placepicker;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.multiService.baseClass.BaseActivity;
import com.drarovel.all_in_one.multiService.model.ModelGoogleApiStatus;
import com.drarovel.all_in_one.multiService.utils.ApiManagerNew;
import com.drarovel.all_in_one.multiService.utils.DrarovelLog;
import com.drarovel.all_in_one.multiService.utils.SingletonGson;
import com.drarovel.all_in_one.taxi.activities.ModelGetAddress;

/**
 * Picks a place by address: the typed address is looked up with the geocode web request and the
 * first match is returned as ADDRESS_NAME, LATITUDE and LONGITUDE (Strings) with RESULT_OK.
 */
public class NewPlacePickerActivity extends BaseActivity implements ApiManagerNew.APIFETCHER {

    private static final String TAG = "NewPlacePickerActivity";
    private ApiManagerNew apiManagerNew;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_place_picker);
        // One helper serves every lookup; this activity acts as both its context and its listener.
        apiManagerNew = new ApiManagerNew(this, this);
        EditText edtAddress = findViewById(R.id.edt_address);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.btn_use_address).setOnClickListener(v -> findPlace(edtAddress.getText().toString().trim()));
    }

    private void findPlace(String name) {
        try {
            // Uri.encode escapes spaces and symbols, so "10 Main St" is sent as "10%20Main%20St"
            // in the query.
            apiManagerNew._getgoogleAPI("GOOGLE_PLACE_PICKER", "https://maps.googleapis.com/maps/api/geocode/json?address=" + Uri.encode(name) + "&key=YOUR_GOOGLE_MAPS_API_KEY");
        } catch (Exception e) {
            DrarovelLog.logE(TAG, "Geocode request failed " + e.getMessage());
        }
    }

    @Override
    public void onAPIRunningState(int state, String tag) {
    }

    @Override
    public void onFetchComplete(Object response, String tag) {
        // Reading the status through the small status model first keeps results from being read
        // out of non-OK replies such as ZERO_RESULTS.
        if ("OK".equals(SingletonGson.getInstance().fromJson("" + response, ModelGoogleApiStatus.class).getStatus())) {
            // Only the first result is used; when several places match, the service's order
            // decides which one is returned.
            ModelGetAddress.ResultsBean place = SingletonGson.getInstance().fromJson("" + response, ModelGetAddress.class).getResults().get(0);
            // The coordinates are turned into Strings by concatenation, so callers must parse
            // LATITUDE and LONGITUDE back into numbers.
            setResult(RESULT_OK, new Intent()
                    .putExtra("ADDRESS_NAME", place.getFormatted_address())
                    .putExtra("LATITUDE", "" + place.getGeometry().getLocation().getLat())
                    .putExtra("LONGITUDE", "" + place.getGeometry().getLocation().getLng()));
            finish();
        } else {
            Toast.makeText(this, R.string.multi_address_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFetchResultZero(String message, String tag) {
        // A zero-result callback from the helper shows the same message as a non-OK status.
        Toast.makeText(this, R.string.multi_address_not_found, Toast.LENGTH_SHORT).show();
    }
}
