/*
 * Switches the chat adapter's AudioManager between in-call and normal mode from proximity
 * readings, routing voice playback to the earpiece when something is close and to the speaker
 * otherwise.
 */
package com.torvatix.android.centrer.adapter;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.media.AudioManager;
import android.util.Log;

/**
 * 距离监听器
 * 
 */
final class ProximityListener implements SensorEventListener {

	ProximityListener(ChatListAdapter chatlistadapter) {
		super();
		owner = chatlistadapter;
	}

	/**
	 * Accuracy changes have no effect on the audio mode.
	 */
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public void onSensorChanged(SensorEvent event) {

		float distance = event.values[0];
		Log.d("kl", "-------------------"
				+ event.values[0]);
		if (event.values != null && event.sensor.getType() == Sensor.TYPE_PROXIMITY) {

			// A reading of 0 or less, meaning something covers the sensor, selects MODE_IN_CALL.
			// Any positive distance returns to MODE_NORMAL.
			if (distance <= 0.0F) {

				owner
						.audioManager
						.setMode(AudioManager.MODE_IN_CALL);

				Log.d("kl", "听筒放音模式");

			} else {
				owner.audioManager
						.setMode(AudioManager.MODE_NORMAL);
				Log.d("kl", "喇叭放音模式");
			}

		}
	}

	final ChatListAdapter owner;
}
