/*
 * Switches ChatAdapter's audio mode from proximity readings, logging each event's reading and the
 * chosen mode under the tag kl.
 */
package com.torvatix.android.centrer.adapter;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.media.AudioManager;
import android.util.Log;

final class ProximityLogListener implements SensorEventListener {
    final ChatAdapter owner;

    ProximityLogListener(ChatAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] values = event.values;
        // The first value is logged before the sensor type is checked, so events from any sensor
        // reach the log.
        Log.d("kl", "-------------------" + values[0]);
        // A proximity reading of 0 or less selects MODE_IN_CALL, otherwise MODE_NORMAL.
        if ((values != null) && (event.sensor.getType() == Sensor.TYPE_PROXIMITY)) {
            // This follows the same rule as ProximitySensorListener6; for example, a reading of
            // 0.0 gives call mode and 5.0 gives normal mode.
            if (values[0] <= 0.0) {
                owner.audioManager.setMode(AudioManager.MODE_IN_CALL);
                Log.d("kl", "听筒放音模式");
            } else {
                owner.audioManager.setMode(AudioManager.MODE_NORMAL);
                Log.d("kl", "喇叭放音模式");
            }
        }
    }
}
