/*
 * Sets MessageListAdapter2's audio mode from proximity events; accuracy changes are ignored.
 */
package com.torvatix.android.centrer.adapter;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.media.AudioManager;

final class ProximitySensorListener6 implements SensorEventListener {
    final MessageListAdapter2 owner;

    ProximitySensorListener6(MessageListAdapter2 owner){
        this.owner = owner;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // For a proximity sensor, values[0] is the distance in centimetres, so a reading of 0.0
        // routes audio to call mode and a reading of 5.0 routes it back to normal.
        float[] its = sensorEvent.values;
        // Other sensors are ignored.
        if ((its != null) && (sensorEvent.sensor.getType() == Sensor.TYPE_PROXIMITY)){
            // 靠近时切换为听筒模式，否则为正常模式
            if (its[0] <= 0.0){
                owner.audioManager.setMode(AudioManager.MODE_IN_CALL);
            }
            else{
                owner.audioManager.setMode(AudioManager.MODE_NORMAL);
            }
        }
    }
}
