/*
 * Puts itself in the foreground with a low-importance notification titled with the app name, and
 * first creates the notification channel on Android 8 and later; it does not support binding.
 */
package com.drarovel.all_in_one.multiService;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.drarovel.all_in_one.R;

/**
 * The foreground service the splash screen starts while the app starts up, and stops in its
 * onDestroy.
 */
public class MyService extends Service {

    private static final String CHANNEL_ID = "app_running";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Notification channels exist only from API 26; creating one again with an id that already
        // exists does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(getString(R.string.app_name))
                .setSmallIcon(R.drawable.ic_close)
                .build();
        startForeground(1, notification);
        // If the system kills the service, it is not restarted until it is started again.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
