package com.drarovel.all_in_one.taxi.holders.holderspecificdetails;

import com.drarovel.all_in_one.taxi.models.ModelSpecificTripDetails;

/**
 * The booking details' pick-up and drop addresses.
 */
public class HolderPickDropLocation extends HolderSection {

    public HolderPickDropLocation(ModelSpecificTripDetails.TextPair data) {
        super(data);
    }
}
