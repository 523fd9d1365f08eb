// Stand-in for Firebase Instance ID (com.google.firebase.iid.FirebaseInstanceId): getToken() gives a
// random token made once per install and kept in the app's shared preferences (in memory only when
// no application is running).
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.apsalar.sdk.ApSingleton;

import java.util.UUID;

public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;
    private String token;

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public synchronized String getToken() {
        if (token == null) {
            Context app = ApSingleton.getContext();
            SharedPreferences prefs = app == null ? null
                    : app.getSharedPreferences("com.google.firebase.iid.stand_in", Context.MODE_PRIVATE);
            token = prefs == null ? null : prefs.getString("token", null);
            if (token == null) {
                token = UUID.randomUUID().toString();
                if (prefs != null) {
                    prefs.edit().putString("token", token).apply();
                }
            }
        }
        return token;
    }
}
