package com.drarovel.all_in_one.taxi.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.multiService.baseClass.BaseActivity;
import com.drarovel.all_in_one.multiService.utils.ApiManagerNew;
import com.drarovel.all_in_one.multiService.utils.DrarovelLog;
import com.drarovel.all_in_one.multiService.utils.SessionManager;
import com.drarovel.all_in_one.multiService.utils.SingletonGson;
import com.drarovel.all_in_one.taxi.Fragments.PackageFragments;
import com.drarovel.all_in_one.taxi.models.ModelViewServcesAndCars;
import com.drarovel.all_in_one.taxi.utils.API_S;
import com.drarovel.all_in_one.taxi.utils.CarSelectionInterface;

import java.util.HashMap;
import java.util.List;

/**
 * The taxi booking home: loads the service types and shows the rental packages of the first one
 * that has packages, with their vehicles; the picked vehicle is shown at the bottom.
 */
public class MainActivity extends BaseActivity implements ApiManagerNew.APIFETCHER, CarSelectionInterface {

    public static Activity activity;
    public static ModelViewServcesAndCars mModelViewServcesAndCars;

    private TextView selectedCar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_taxi_main);
        selectedCar = findViewById(R.id.selected_car);
        try {
            new ApiManagerNew(this, this)._post(API_S.Tags.VIEW_CARS_AND_SERVICES, API_S.Endpoints.VIEW_CARS_AND_SERVICES, new HashMap<>(), new SessionManager(this));
        } catch (Exception e) {
            DrarovelLog.logE("MainActivity", "Exception caught while calling API " + e.getMessage());
        }
    }

    @Override
    public void onAPIRunningState(int state, String tag) {
    }

    @Override
    public void onFetchComplete(Object response, String tag) {
        mModelViewServcesAndCars = SingletonGson.getInstance().fromJson("" + response, ModelViewServcesAndCars.class);
        List<ModelViewServcesAndCars.DataBean.ResponseDataBean.ServiceTypesBean> types = mModelViewServcesAndCars.getData().getResponse_data().getService_types();
        for (int t = 0; t < types.size(); t++) {
            List<ModelViewServcesAndCars.DataBean.ResponseDataBean.ServiceTypesBean.PackageBean> packages = types.get(t).getPackageX();
            if (packages != null && !packages.isEmpty()) {
                PackageFragments fragment = new PackageFragments(packages, t, this);
                getSupportFragmentManager().beginTransaction().replace(R.id.package_container, fragment).commitNow();
                LinearLayout tabs = findViewById(R.id.packages);
                for (int p = 0; p < packages.size(); p++) {
                    TextView tab = new TextView(this);
                    tab.setText(packages.get(p).getName());
                    tab.setPadding(24, 24, 24, 24);
                    final int position = p;
                    tab.setOnClickListener(v -> fragment.setDataInsidePlaceHolder(packages.get(position), position));
                    tabs.addView(tab);
                }
                return;
            }
        }
    }

    @Override
    public void onFetchResultZero(String message, String tag) {
        Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCarClick(String mapIcon, Integer rideNow, Integer rideLater, String surcharge, String vehicleId, String packageId, int serviceTypeId, int selectedPackagePosition) {
        selectedCar.setText(getString(R.string.selected_vehicle, vehicleId, packageId));
    }
}
