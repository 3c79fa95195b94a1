package com.torvatix.android.centrer.activity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.media.AudioManager;
import android.util.Log;

/**
 * Switches audio routing by proximity.
 */
final class LeaveMessageProximitySensorListener implements
        SensorEventListener
{
    LeaveMessageProximitySensorListener(final LeaveMessageActivity3 activity)
    {
        this.activity = activity;
    }

    /**
     * Accuracy changes are ignored.
     */
    public final void onAccuracyChanged(Sensor sensor, int accuracy)
    {

    }

    public final void onSensorChanged(SensorEvent event)
    {
        float[] values = event.values;
        Log.d("kl", new StringBuilder()
                .append("-------------------").append(values[0]).toString());
        // For the proximity sensor, near plays through the earpiece
        if (values != null && (event.sensor.getType() == Sensor.TYPE_PROXIMITY))
        {
            // Only a reading of 0 or less counts as near. MODE_IN_CALL routes to the earpiece.
            if (values[0] <= 0)
            {
                this.activity.audioManager.setMode(AudioManager.MODE_IN_CALL);
                Log.d("kl", "听筒放音模式");
            }
            else
            {
                // Any positive distance counts as far.
                this.activity.audioManager.setMode(AudioManager.MODE_NORMAL);
                Log.d("kl", "喇叭放音模式");
            }
        }

    }

    final LeaveMessageActivity3 activity;
}
