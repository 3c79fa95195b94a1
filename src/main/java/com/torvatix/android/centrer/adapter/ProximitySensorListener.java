package com.torvatix.android.centrer.adapter;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.media.AudioManager;

/** Switches playback to the earpiece when the proximity sensor is covered, and back when uncovered. */
final class ProximitySensorListener implements SensorEventListener {

    final MediaListAdapter adapter;

    ProximitySensorListener(MediaListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        float[] values = event.values;
        // Events from other sensors are ignored.
        if (values != null && event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            // A reading of 0 counts as covered. MODE_IN_CALL uses the earpiece.
            if (values[0] <= 0.0D) {
                adapter.audioManager.setMode(AudioManager.MODE_IN_CALL);
            } else {
                adapter.audioManager.setMode(AudioManager.MODE_NORMAL);
            }
        }
    }
}
