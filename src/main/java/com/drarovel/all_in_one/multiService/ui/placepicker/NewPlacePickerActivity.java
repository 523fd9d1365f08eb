package com.drarovel.all_in_one.multiService.ui.placepicker;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.multiService.baseClass.BaseActivity;
import com.drarovel.all_in_one.multiService.utils.DrarovelLog;

import java.util.List;

/**
 * Picks a place by address: the typed address is looked up with the platform Geocoder and the
 * first match is returned as ADDRESS_NAME, LATITUDE and LONGITUDE (Strings) with RESULT_OK.
 */
public class NewPlacePickerActivity extends BaseActivity {

    private static final String TAG = "NewPlacePickerActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_place_picker);
        EditText edtAddress = findViewById(R.id.edt_address);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.btn_use_address).setOnClickListener(v -> findPlace(edtAddress.getText().toString().trim()));
    }

    private void findPlace(String name) {
        try {
            List<Address> found = name.isEmpty() ? null : new Geocoder(this).getFromLocationName(name, 1);
            if (found != null && !found.isEmpty()) {
                Address address = found.get(0);
                String label = address.getAddressLine(0) != null ? address.getAddressLine(0) : name;
                setResult(RESULT_OK, new Intent()
                        .putExtra("ADDRESS_NAME", label)
                        .putExtra("LATITUDE", "" + address.getLatitude())
                        .putExtra("LONGITUDE", "" + address.getLongitude()));
                finish();
                return;
            }
        } catch (Exception e) {
            DrarovelLog.logE(TAG, "Geocoder failed " + e.getMessage());
        }
        Toast.makeText(this, R.string.multi_address_not_found, Toast.LENGTH_SHORT).show();
    }
}
