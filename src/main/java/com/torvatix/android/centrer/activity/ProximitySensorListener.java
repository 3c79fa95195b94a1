/*
 * Switches the activity's audio mode from proximity readings: a value of 0 or less selects in-call
 * mode and any other value selects normal mode. Each reading and each choice is logged under the
 * tag "kl".
 */
package com.torvatix.android.centrer.activity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.media.AudioManager;
import android.util.Log;

final class ProximitySensorListener implements SensorEventListener {

	final CCTVChatActivity activity;

	ProximitySensorListener(CCTVChatActivity activity) {
		this.activity = activity;
	}

	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public final void onSensorChanged(SensorEvent event) {
		float[] its = event.values;
		// The raw first value is logged before the sensor type is checked.
		Log.d("kl", "-------------------" + its[0]);
		if ((its != null) && (event.sensor.getType() == Sensor.TYPE_PROXIMITY)) {
			if (its[0] <= 0.0D) {
				activity.audioManager.setMode(AudioManager.MODE_IN_CALL);
				Log.d("kl", "听筒放音模式");
			} else {
				activity.audioManager.setMode(AudioManager.MODE_NORMAL);
				Log.d("kl", "喇叭放音模式");
			}
		}
	}
}
