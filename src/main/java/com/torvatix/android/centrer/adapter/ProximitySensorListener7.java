package com.torvatix.android.centrer.adapter;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.media.AudioManager;

/**
 * Switches audio output mode when the user brings the device to their ear.
 */
final class ProximitySensorListener7 implements SensorEventListener {
    final ChatAdapter owner;

    ProximitySensorListener7(ChatAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onAccuracyChanged(Sensor arg0, int arg1) {
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        if (event.values != null && event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            // A reading of 0 or less means something is close: in-call mode for ear listening,
            // otherwise normal mode.
            if (event.values[0] <= 0.0d) {
                this.owner.audioManager.setMode(AudioManager.MODE_IN_CALL);
            } else {
                this.owner.audioManager.setMode(AudioManager.MODE_NORMAL);
            }
        }
    }
}
