package com.drarovel.all_in_one.taxi.holders.holderspecificdetails;

import com.drarovel.all_in_one.taxi.models.ModelSpecificTripDetails;

/**
 * The booking details' description: vehicle and status.
 */
public class HolderBookingDescription extends HolderSection {

    public HolderBookingDescription(ModelSpecificTripDetails.TextPair data) {
        super(data);
    }
}
