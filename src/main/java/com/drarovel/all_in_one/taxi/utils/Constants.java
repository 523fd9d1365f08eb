package com.drarovel.all_in_one.taxi.utils;

/**
 * Screen state shared between the taxi/delivery screens and the push service.
 */
public class Constants {
    /** 1 while the checkout's driver search waits on a booking found through booking/active. */
    public static int rideLoaderActivity = 0;
    public static boolean IS_TRACING_ACTIVITY_OPEN = false;
}
