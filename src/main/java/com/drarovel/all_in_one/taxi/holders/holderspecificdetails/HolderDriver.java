package com.drarovel.all_in_one.taxi.holders.holderspecificdetails;

import android.content.Context;

import com.drarovel.all_in_one.taxi.models.ModelSpecificTripDetails;

/**
 * The booking details' driver: name, rating and vehicle.
 */
public class HolderDriver extends HolderSection {

    public interface OnratingSubmitted {
        void onRate();
    }

    public HolderDriver(Context context, ModelSpecificTripDetails.Section<ModelSpecificTripDetails.TextPair> section, String bookingId, OnratingSubmitted onratingSubmitted) {
        super(section.getData());
    }
}
