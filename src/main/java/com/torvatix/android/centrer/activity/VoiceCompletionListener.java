/*
 * Once playback ends, makes the layout's second child visible and its third gone, then unregisters
 * the activity's proximity listener from the default proximity sensor; the layout needs three or
 * more children.
 */
package com.torvatix.android.centrer.activity;

import android.hardware.Sensor;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.LinearLayout;

final class VoiceCompletionListener implements MediaPlayer.OnCompletionListener {

	final CCTVChatActivity activity;
	private final LinearLayout layout;

	VoiceCompletionListener(CCTVChatActivity activity, LinearLayout layout) {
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
