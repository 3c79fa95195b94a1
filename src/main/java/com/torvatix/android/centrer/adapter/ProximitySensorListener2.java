/*
 * Switches the adapter's AudioManager to in-call mode when the proximity reading is 0 or less, and
 * to normal mode for any larger reading, logging each switch.
 */
package com.torvatix.android.centrer.adapter;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.media.AudioManager;
import android.util.Log;

final class ProximitySensorListener2 implements SensorEventListener {
	final MessageAdapter owner;
	
	ProximitySensorListener2(MessageAdapter owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}

	@Override
	public final void onSensorChanged(SensorEvent event) {
		float[] its = event.values;
		Log.d("kl", "-------------------" + its[0]);
		// Only proximity events change the mode; events from any other sensor type that reach this
		// listener are ignored.
		if (its != null && event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
			if (its[0] <= 0.0) {// 贴近手机
				owner.audioManager.setMode(AudioManager.MODE_IN_CALL);// 听筒模式
				Log.d("kl", "听筒放音模式");
			} else {// 远离手机
				owner.audioManager.setMode(AudioManager.MODE_NORMAL);// 外放音响模式
				Log.d("kl", "喇叭放音模式");
			}
		}
	}

}
