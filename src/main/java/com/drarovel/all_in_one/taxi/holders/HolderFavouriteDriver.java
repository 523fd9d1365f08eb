package com.drarovel.all_in_one.taxi.holders;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.multiService.utils.SessionManager;
import com.drarovel.all_in_one.taxi.models.ModelFavouriteDrivers;
import com.sam.placer.PlaceHolderView;
import com.sam.placer.annotations.Layout;
import com.sam.placer.annotations.Resolve;
import com.sam.placer.annotations.View;

/**
 * One favourite driver: name, phone and rating.
 */
@Layout(R.layout.holder_favourite_driver)
public class HolderFavouriteDriver {

    @View(R.id.driver_name)
    TextView driverName;

    @View(R.id.driver_details)
    TextView driverDetails;

    protected final ModelFavouriteDrivers.DataBean driver;

    public HolderFavouriteDriver(Context context, ModelFavouriteDrivers.DataBean driver, SessionManager sessionManager, LinearLayout root, PlaceHolderView placeHolderView) {
        this.driver = driver;
    }

    @Resolve
    void onResolved() {
        driverName.setText(driver.getName());
        driverDetails.setText(driver.getPhone() + "  \u2605 " + driver.getRating());
    }
}
