/*
 * Switches audio output by proximity while a voice message plays. A near reading sets MODE_IN_CALL
 * and a far reading sets MODE_NORMAL, and each change is logged. The playback completion listeners
 * unregister activity.sensorListener from the proximity sensor when playback ends.
 */
package com.torvatix.android.centrer.activity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.media.AudioManager;
import android.util.Log;

final class ProximitySensorListener2 implements SensorEventListener {
    final CCTVNewsActivity activity;

    ProximitySensorListener2(CCTVNewsActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public final void onSensorChanged(SensorEvent sensorevent) {
        float values[] = sensorevent.values;
        Log.d("kl", (new StringBuilder()).append("-------------------").append(values[0]).toString());
        // Other sensor types are ignored.
        if (values != null && sensorevent.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            // values[0] is the distance reading. Zero or less counts as near, and any positive
            // value counts as far.
            float value = values[0];
            // near the ear: route audio to the earpiece, otherwise to the speaker
            if (value <= 0.0F) {
                activity.audioManager.setMode(AudioManager.MODE_IN_CALL);
                Log.d("kl", "\u542C\u7b52\u653E\u97F3\u6A21\u5F0F");
            } else {
                activity.audioManager.setMode(AudioManager.MODE_NORMAL);
                Log.d("kl", "\u5587\u53ED\u653E\u97F3\u6A21\u5F0F");
            }
        }
    }
}
