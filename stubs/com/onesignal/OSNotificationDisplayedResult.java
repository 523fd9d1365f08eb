// Stand-in for OneSignal 3.x OSNotificationDisplayedResult: the app only creates one and never reads it.
package com.onesignal;

public class OSNotificationDisplayedResult {
}
