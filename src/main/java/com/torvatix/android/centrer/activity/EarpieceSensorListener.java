package com.torvatix.android.centrer.activity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.media.AudioManager;

final class EarpieceSensorListener implements SensorEventListener {

	final CCTVChatActivity activity;

	EarpieceSensorListener(CCTVChatActivity activity) {
		this.activity = activity;
	}

	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/**
	 * For the proximity sensor, near (a value of 0 or less) routes audio to the earpiece, far to
	 * the speaker.
	 */
	public final void onSensorChanged(SensorEvent event) {
		float[] its = event.values;
		if ((its != null) && (event.sensor.getType() == Sensor.TYPE_PROXIMITY))
			if (its[0] <= 0.0D)
				activity.audioManager.setMode(AudioManager.MODE_IN_CALL);
			else
				activity.audioManager.setMode(AudioManager.MODE_NORMAL);
	}
}
