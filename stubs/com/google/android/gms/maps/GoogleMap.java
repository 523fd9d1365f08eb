// Stand-in for the Maps SDK (com.google.android.gms.maps.GoogleMap): a map with no tiles that keeps
// its camera; after each camera move the camera-idle listener is called on the main looper, as
// when a real move ends.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;

public final class GoogleMap {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private CameraPosition camera = new CameraPosition.Builder().build();
    private OnCameraIdleListener onCameraIdleListener;

    GoogleMap() {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void animateCamera(CameraUpdate update) {
        camera = update.position;
        mainHandler.post(() -> {
            if (onCameraIdleListener != null) {
                onCameraIdleListener.onCameraIdle();
            }
        });
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }
}
