/*
 * Completion listener for voice playback in one item layout. When playback ends, it shows child 1
 * of the layout, hides child 2, and unregisters the activity's sensorListener from the proximity
 * sensor.
 */
package com.torvatix.android.centrer.activity;

import android.hardware.Sensor;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.LinearLayout;

final class ActivityMultiRoomPlaybackEndListener implements MediaPlayer.OnCompletionListener {
	final ActivityMultiRoom activity;
	private final LinearLayout layout;

	ActivityMultiRoomPlaybackEndListener( ActivityMultiRoom activity, LinearLayout layout ){
		this.activity = activity;
		this.layout = layout;
	}
	
	// 当语音文件播放完的时候
	public final void onCompletion(MediaPlayer player) {
		// 恢复未播放时的显示
		layout.getChildAt(1).setVisibility(View.VISIBLE);
		layout.getChildAt(2).setVisibility(View.GONE);
		// 注销距离传感器
		activity.sensorManager.unregisterListener(activity.sensorListener, activity.sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY));
	}
}
