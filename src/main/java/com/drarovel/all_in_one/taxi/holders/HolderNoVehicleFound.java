package com.drarovel.all_in_one.taxi.holders;

import com.drarovel.all_in_one.R;
import com.sam.placer.annotations.Layout;

/**
 * The row shown when a package has no vehicle.
 */
@Layout(R.layout.holder_no_vehicle_found)
public class HolderNoVehicleFound {
}
