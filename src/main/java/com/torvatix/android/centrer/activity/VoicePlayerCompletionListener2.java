/*
 * Behaves the same as VoicePlayerCompletionListener: when a voice clip finishes, it restores the
 * row's playback widgets and stops proximity readings reaching the activity's sensorListener.
 */
package com.torvatix.android.centrer.activity;

import android.hardware.Sensor;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.view.View;
import android.widget.LinearLayout;

final class VoicePlayerCompletionListener2 implements OnCompletionListener {
	final LeaveMessageActivity3 activity;
	/**
	 * The row layout; its children at index 1 and 2 must exist, because getChildAt returns null
	 * past the end and setVisibility would then throw.
	 */
	private final LinearLayout layout;

	VoicePlayerCompletionListener2(LeaveMessageActivity3 activity,
			LinearLayout layout) {
		this.activity = activity;
		this.layout = layout;
	}

	public final void onCompletion(final MediaPlayer mp) {
	    // Child 1 is shown and child 2 is hidden.
	    layout.getChildAt(1).setVisibility(View.VISIBLE);
	    layout.getChildAt(2).setVisibility(View.GONE);
	    // Unregistering the proximity sensor stops audio mode switching after playback.
	    activity.sensorManager.unregisterListener(activity.sensorListener, activity.sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY));
	}
}
