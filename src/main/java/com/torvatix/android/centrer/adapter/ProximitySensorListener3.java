/*
 * Switches the owner's AudioManager between earpiece and speaker playback as proximity readings
 * arrive: MODE_IN_CALL when something is near and MODE_NORMAL otherwise.
 */
package com.torvatix.android.centrer.adapter;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.media.AudioManager;
import android.util.Log;

// 距离传感器监听器 - 根据手机靠近/离开切换听筒或喇叭放音
final class ProximitySensorListener3 implements SensorEventListener {
    final NewsListAdapter owner;

    ProximitySensorListener3(NewsListAdapter outer) {
        this.owner = outer;
    }

    @Override
    public final void onSensorChanged(SensorEvent sensorEvent) {
        float[] values = sensorEvent.values;
        Log.d("kl", "-------------------" + values[0]);
        // Events from other sensor types are ignored.
        if (values != null && sensorEvent.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            // A reading of 0 or less counts as near. For example, 0.0 selects MODE_IN_CALL and 5.0
            // selects MODE_NORMAL. The float is widened for the comparison with 0.0d.
            if (values[0] <= 0.0d) {
                this.owner.audioManager.setMode(AudioManager.MODE_IN_CALL);
                Log.d("kl", "听筒放音模式");
                return;
            }
            this.owner.audioManager.setMode(AudioManager.MODE_NORMAL);
            Log.d("kl", "喇叭放音模式");
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

}
