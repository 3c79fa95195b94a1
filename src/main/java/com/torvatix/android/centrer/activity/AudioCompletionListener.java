/*
 * When a media player finishes, this shows the layout's second child, hides its third and
 * unregisters the activity's proximity listener from the default proximity sensor, so the layout
 * must have at least three children.
 */
package com.torvatix.android.centrer.activity;

import android.hardware.Sensor;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.LinearLayout;

final class AudioCompletionListener implements MediaPlayer.OnCompletionListener {

	final CCTVChatActivity activity;
	private final LinearLayout layout;

	AudioCompletionListener(CCTVChatActivity activity, LinearLayout layout) {
		this.activity = activity;
		this.layout = layout;
	}

	public final void onCompletion(MediaPlayer mp) {
		layout.getChildAt(1).setVisibility(View.VISIBLE);
		layout.getChildAt(2).setVisibility(View.GONE);
		activity.sensorManager.unregisterListener(activity.proximityListener,
				activity.sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY));
	}
}
