/*
 * Proximity sensor listener that switches the activity's audioManager between in-call mode and
 * normal mode, so audio routing follows how close something is to the screen. Each reading is also
 * written to the debug log under the tag kl.
 */
package com.torvatix.android.centrer.activity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.media.AudioManager;
import android.util.Log;

final class ActivityMultiRoomProximityListener implements SensorEventListener {
	final ActivityMultiRoom activity;
	
	ActivityMultiRoomProximityListener( ActivityMultiRoom activity ){
		this.activity = activity;
	}
	
	// 和手机屏幕距离发生变化
	public final void onSensorChanged(SensorEvent event) {
		// 传感器信息改变时执行该方法
		float[] values = event.values;
		Log.d("kl", "-------------------" + values[0]);
		if (values != null && event.sensor.getType() == Sensor.TYPE_PROXIMITY) { // 传感器类型
			// A reading of 0 or less counts as near and selects MODE_IN_CALL; any positive
			// distance, such as 5.0, selects MODE_NORMAL.
			if (values[0] <= 0) {
				activity.audioManager.setMode(AudioManager.MODE_IN_CALL);// 设置听筒模式
				Log.d("kl", "听筒放音模式");
			} else {
				activity.audioManager.setMode(AudioManager.MODE_NORMAL);// 设置扬声器模式
				Log.d("kl", "喇叭放音模式");
			}
		}
	}

	// 传感器精度发生变化， 该方法回调一般不关心
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
