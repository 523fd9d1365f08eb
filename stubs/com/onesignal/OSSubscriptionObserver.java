// Stand-in for OneSignal 3.x OSSubscriptionObserver: told when the push subscription changes.
package com.onesignal;

public interface OSSubscriptionObserver {

    void onOSSubscriptionChanged(OSSubscriptionStateChanges stateChanges);
}
