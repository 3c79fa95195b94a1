/*
 * Reads the first value of each proximity event and applies the resulting audio mode to the
 * activity's shared audioManager; other sensor types and accuracy changes are ignored.
 */
package com.torvatix.android.centrer.activity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.media.AudioManager;

/**
 * Switches the audio mode when the proximity sensor is covered or uncovered.
 */
final class ProximityListener implements SensorEventListener {

    final CCTVNewsActivity activity;

    ProximityListener(CCTVNewsActivity cctvNewsActivity) {
        activity = cctvNewsActivity;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        float[] values = event.values;
        if (values != null && event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            // A reading of 0 or below is treated as covered and selects MODE_IN_CALL; any larger
            // distance restores MODE_NORMAL.
            if (values[0] <= 0.0) {
                activity.audioManager.setMode(AudioManager.MODE_IN_CALL);
            } else {
                activity.audioManager.setMode(AudioManager.MODE_NORMAL);
            }
        }
    }
}
