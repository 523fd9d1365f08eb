package com.drarovel.all_in_one.common;

import android.content.Context;

import com.drarovel.all_in_one.multiService.utils.AppUtils;

/**
 * Tells the view models whether the device is online.
 */
public class NetworkConnection {

    private final Context context;

    public NetworkConnection(Context context) {
        this.context = context;
    }

    public boolean isConnected() {
        return AppUtils.isNetworkConnected(context);
    }
}
