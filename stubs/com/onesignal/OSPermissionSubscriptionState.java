// Stand-in for OneSignal 3.x OSPermissionSubscriptionState: the notification permission and the push
// subscription as read by OneSignal.getPermissionSubscriptionState().
package com.onesignal;

public class OSPermissionSubscriptionState {

    private final OSSubscriptionState subscriptionStatus;
    private final OSPermissionState permissionStatus;

    OSPermissionSubscriptionState(OSSubscriptionState subscriptionStatus, OSPermissionState permissionStatus) {
        this.subscriptionStatus = subscriptionStatus;
        this.permissionStatus = permissionStatus;
    }

    public OSSubscriptionState getSubscriptionStatus() {
        return subscriptionStatus;
    }

    public OSPermissionState getPermissionStatus() {
        return permissionStatus;
    }
}
