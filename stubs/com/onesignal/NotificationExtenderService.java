// Stand-in for OneSignal 3.x NotificationExtenderService: a started service that hands each push to
// onNotificationProcessing. With no push transport here, a push arrives as the start intent, with
// the string extras "title", "body", "largeIcon" and "additionalData" (a JSON object). The stand-in
// never shows a notification of its own, whatever onNotificationProcessing returns.
package com.onesignal;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class NotificationExtenderService extends Service {

    protected abstract boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            OSNotificationReceivedResult result = new OSNotificationReceivedResult();
            result.payload = new OSNotificationPayload();
            result.payload.title = intent.getStringExtra("title");
            result.payload.body = intent.getStringExtra("body");
            result.payload.largeIcon = intent.getStringExtra("largeIcon");
            String data = intent.getStringExtra("additionalData");
            try {
                result.payload.additionalData = data == null ? null : new JSONObject(data);
            } catch (JSONException e) {
                result.payload.additionalData = null;
            }
            onNotificationProcessing(result);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
