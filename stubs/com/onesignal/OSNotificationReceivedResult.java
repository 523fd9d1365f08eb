// Stand-in for OneSignal 3.x OSNotificationReceivedResult: one received push.
package com.onesignal;

public class OSNotificationReceivedResult {

    public OSNotificationPayload payload;
}
