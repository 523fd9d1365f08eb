// Stand-in for the OneSignal Android SDK 3.x (com.onesignal.OneSignal). The served OneSignal 3.16.1
// needs Google Play services / FCM to register and report "subscribed", which no machine here has;
// the app's start-up (multiService/ui/MultiServiceSplashScreen.java) waits until OneSignal reports a
// subscription, so with the real SDK it never proceeds. This stand-in subscribes the device at once
// with a locally generated player id and push token, kept in the running app's shared preferences
// (in memory only when no application is running). The subscription never changes afterwards, so
// subscription observers are never called.
package com.onesignal;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.apsalar.sdk.ApSingleton;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class OneSignal {

    public interface IdsAvailableHandler {
        void idsAvailable(String userId, String registrationId);
    }

    private static final Map<String, String> MEMORY = new HashMap<>();

    private OneSignal() {
    }

    public static OSPermissionSubscriptionState getPermissionSubscriptionState() {
        return new OSPermissionSubscriptionState(subscription(), new OSPermissionState(notificationsEnabled()));
    }

    /** The device is subscribed before the observer is added, so it has no change to report. */
    public static void addSubscriptionObserver(OSSubscriptionObserver observer) {
        subscription();
    }

    public static void removeSubscriptionObserver(OSSubscriptionObserver observer) {
    }

    /** Calls back on the main looper with the player id and the push token. */
    public static void idsAvailable(final IdsAvailableHandler handler) {
        final OSSubscriptionState state = subscription();
        new Handler(Looper.getMainLooper()).post(() -> handler.idsAvailable(state.getUserId(), state.getPushToken()));
    }

    private static OSSubscriptionState subscription() {
        return new OSSubscriptionState(stored("player_id"), stored("push_token"), true);
    }

    private static synchronized String stored(String key) {
        Context app = ApSingleton.getContext();
        SharedPreferences prefs = app == null ? null
                : app.getSharedPreferences("com.onesignal.stand_in", Context.MODE_PRIVATE);
        String value = prefs == null ? MEMORY.get(key) : prefs.getString(key, null);
        if (value == null) {
            value = UUID.randomUUID().toString();
            if (prefs == null) {
                MEMORY.put(key, value);
            } else {
                prefs.edit().putString(key, value).apply();
            }
        }
        return value;
    }

    private static boolean notificationsEnabled() {
        Context app = ApSingleton.getContext();
        if (app == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return true;
        }
        return ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).areNotificationsEnabled();
    }
}
