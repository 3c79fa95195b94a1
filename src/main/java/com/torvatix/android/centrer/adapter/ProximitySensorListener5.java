/*
 * Switches the adapter's AudioManager between in-call mode and normal mode from proximity sensor
 * readings. It ignores other sensor types, events without values and accuracy changes.
 */
package com.torvatix.android.centrer.adapter;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.media.AudioManager;

final class ProximitySensorListener5 implements SensorEventListener {
    final ChatListAdapter outer;

    ProximitySensorListener5(final ChatListAdapter adapter) {
        outer = adapter;
    }

    public final void onAccuracyChanged(final Sensor sensor, final int accuracy) {
    }

    public final void onSensorChanged(final SensorEvent event) {
        float[] values = event.values;
        // A reading of 0 or less is treated as near.
        if ((values != null) && (event.sensor.getType() == Sensor.TYPE_PROXIMITY)) {
            // The float reading is widened to double for the comparison, and any positive distance
            // restores normal mode.
            if (values[0] <= 0.0D)
                outer.audioManager.setMode(AudioManager.MODE_IN_CALL);
            else
                outer.audioManager.setMode(AudioManager.MODE_NORMAL);
        }
    }
}
