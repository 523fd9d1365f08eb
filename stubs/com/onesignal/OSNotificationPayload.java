// Stand-in for OneSignal 3.x OSNotificationPayload: the parts of a push the app reads.
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationPayload {

    public JSONObject additionalData;
    public String title;
    public String body;
    public String largeIcon;
}
