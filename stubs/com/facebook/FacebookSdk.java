/*
 * Stand-in for the Facebook SDK core (com.facebook.FacebookSdk). The real SDK needs a Facebook app
 * id and talks to Facebook's servers; the app only uses it to reach the application context, so
 * this one keeps the context it is initialised with.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private static Context applicationContext;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    /** The application context given to sdkInitialize; like the real SDK, it refuses before that. */
    public static Context getApplicationContext() {
        if (applicationContext == null) {
            throw new IllegalStateException("The SDK has not been initialized, make sure to call FacebookSdk.sdkInitialize() first.");
        }
        return applicationContext;
    }
}
