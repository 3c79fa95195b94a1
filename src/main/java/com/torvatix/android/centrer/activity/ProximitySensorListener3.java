/*
 * Switches the activity's audio to in-call mode while something is near the proximity sensor, and
 * back to normal mode otherwise.
 */
package com.torvatix.android.centrer.activity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.media.AudioManager;

final class ProximitySensorListener3 implements SensorEventListener {
	final LeaveMessageActivity3 activity;

	ProximitySensorListener3(LeaveMessageActivity3 activity) {
		this.activity = activity;
	}

	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public final void onSensorChanged(final SensorEvent event) {
    	// Only proximity events are handled; others are ignored.
    	if (event.values != null && event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
	        float[] values = event.values;
    		// A reading of 0, as with the phone held at the ear, counts as near; any positive
    		// distance counts as far.
    		if (values[0] <= 0.0D) {
	    		activity.audioManager.setMode(AudioManager.MODE_IN_CALL);
    		} else {
	    		activity.audioManager.setMode(AudioManager.MODE_NORMAL);
	    	} 
    	}
	}
}
