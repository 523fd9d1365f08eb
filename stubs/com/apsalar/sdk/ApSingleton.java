// Stand-in for the Apsalar SDK (com.apsalar.sdk.ApSingleton): getContext() gives the running
// application's context (the context the SDK would have been started with), or null when none runs.
// The Firebase Instance ID and OneSignal stand-ins find the running application here too.
package com.apsalar.sdk;

import android.content.Context;

public class ApSingleton {

    public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
