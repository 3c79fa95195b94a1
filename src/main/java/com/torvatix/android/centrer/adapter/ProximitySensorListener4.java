/*
 * Switches the adapter's audio mode by proximity reading: a distance of 0 or less selects
 * MODE_IN_CALL, and any larger value selects MODE_NORMAL. Events with null values or from other
 * sensors are ignored.
 */
package com.torvatix.android.centrer.adapter;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.media.AudioManager;

final class ProximitySensorListener4 implements
		SensorEventListener {

	final MessageAdapter adapter;

	ProximitySensorListener4(MessageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
			}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float[] its = event.values;
		if (its != null && event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
			float distance = 0f;
			distance = its[0];
			if (distance <= 0.0) {
				adapter.audioManager.setMode(AudioManager.MODE_IN_CALL);

			} else {
				adapter.audioManager.setMode(AudioManager.MODE_NORMAL);
			}
		}

	}

}
