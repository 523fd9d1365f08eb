package com.drarovel.all_in_one.handyman;

/** Tags shared by the handyman screens. */
public class HandyManTags {
    /** The pricing tag of the segment last opened ("PRICING_AdMIN_TAG" or "PRICING_PROVIDER_TAG"). */
    public static String PRICING_TAG_VALUE = "";
}
