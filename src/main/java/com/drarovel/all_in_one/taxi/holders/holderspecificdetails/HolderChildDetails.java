package com.drarovel.all_in_one.taxi.holders.holderspecificdetails;

import com.drarovel.all_in_one.taxi.models.ModelSpecificTripDetails;

/**
 * The booking details' family member the ride is for.
 */
public class HolderChildDetails extends HolderSection {

    public HolderChildDetails(ModelSpecificTripDetails.Section<ModelSpecificTripDetails.TextPair> section) {
        super(section.getData());
    }
}
