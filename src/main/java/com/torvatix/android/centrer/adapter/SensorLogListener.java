/*
 * Switches MediaListAdapter's AudioManager between in-call mode and normal mode from proximity
 * readings. It logs each reading and each chosen mode under the tag kl. Other sensor types change
 * nothing, and accuracy changes are ignored.
 */
package com.torvatix.android.centrer.adapter;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.media.AudioManager;
import android.util.Log;

final class SensorLogListener implements SensorEventListener {
    final MediaListAdapter outer;

    SensorLogListener(final MediaListAdapter adapter) {
        outer = adapter;
    }

    public final void onAccuracyChanged(final Sensor sensor, final int accuracy) {
    }

    public final void onSensorChanged(final SensorEvent event) {
        float[] values = event.values;
        // The first value is logged for every event of any sensor type, before the type check
        // below.
        Log.d("kl", new StringBuilder().append("-------------------").append(values[0]).toString());
        // A proximity value of 0 or less counts as near and selects the earpiece.
        if ((values != null) && (event.sensor.getType() == Sensor.TYPE_PROXIMITY))
            if (values[0] <= 0.0D) {
                outer.audioManager.setMode(AudioManager.MODE_IN_CALL);
                // Each mode switch writes its own log line after setMode, so the log order follows
                // the mode changes.
                Log.d("kl", "听筒放音模式");
            } else {
                outer.audioManager.setMode(AudioManager.MODE_NORMAL);
                Log.d("kl", "喇叭放音模式");
            }
    }
}
