package com.drarovel.all_in_one.multiService.utils;

import android.util.Log;

/**
 * The app's one logger: every screen logs through these three levels.
 */
public class DrarovelLog {

    public static void logI(String tag, String message) {
        Log.i(tag, "" + message);
    }

    public static void logD(String tag, String message) {
        Log.d(tag, "" + message);
    }

    public static void logE(String tag, String message) {
        Log.e(tag, "" + message);
    }
}
