/*
 * Switches the adapter's AudioManager between earpiece and speaker routing based on proximity
 * readings. A distance of 0 or less sets MODE_IN_CALL, and anything larger sets MODE_NORMAL.
 */
package com.torvatix.android.centrer.adapter;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.media.AudioManager;
import android.util.Log;

final class ProximityListener2 implements SensorEventListener {
    final MessageListAdapter2 adapter;

    ProximityListener2(MessageListAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] its = event.values;
        Log.d("kl", "-------------------" + its[0]);
        // Events from any other sensor type leave the audio mode unchanged.
        if (its != null && event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            if (its[0] <= 0.0) {
                adapter.audioManager.setMode(AudioManager.MODE_IN_CALL);
                Log.d("kl", "听筒放音模式");
            } else {
                adapter.audioManager.setMode(AudioManager.MODE_NORMAL);
                Log.d("kl", "喇叭放音模式");
            }
        }

    }

    /**
     * Accuracy changes need no action; only the distance value matters.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
