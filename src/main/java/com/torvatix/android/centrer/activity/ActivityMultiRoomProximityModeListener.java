/*
 * Proximity sensor listener for ActivityMultiRoom that puts the audioManager into in-call mode
 * when the sensor reports something near, and back into normal mode otherwise. It switches modes
 * the same way as ActivityMultiRoomProximityListener but logs nothing.
 */
package com.torvatix.android.centrer.activity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.media.AudioManager;

final class ActivityMultiRoomProximityModeListener implements SensorEventListener {
	final ActivityMultiRoom activity;

	ActivityMultiRoomProximityModeListener( ActivityMultiRoom activity ){
		this.activity = activity;
	}

	public final void onSensorChanged(SensorEvent event) {
		// 传感器信息改变时执行该方法
		float[] values = event.values;
		if (values != null && event.sensor.getType() == Sensor.TYPE_PROXIMITY) { // 传感器类型
			// For example, a value of 0.0 gives MODE_IN_CALL, while 5.0 gives MODE_NORMAL.
			if (values[0] <= 0) {
				activity.audioManager.setMode(AudioManager.MODE_IN_CALL);// 设置听筒模式
			} else {
				activity.audioManager.setMode(AudioManager.MODE_NORMAL);// 设置扬声器模式
			}
		}
	}

	// 传感器精度发生变化， 该方法回调一般不关心
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
