/*
 * Puts a row back in its idle look when playback ends: child 1 is shown and children 2 and 3 are
 * hidden. It then clears the adapter's playing state, refreshes the list and removes the proximity
 * sensor listener.
 */
package com.torvatix.android.centrer.adapter;

import android.hardware.Sensor;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.view.View;
import android.widget.LinearLayout;

final class PlaybackCompletionRefreshListener implements
		OnCompletionListener {

    final MessageAdapter adapter;
    private final LinearLayout layout;

	PlaybackCompletionRefreshListener(MessageAdapter adapter,
			LinearLayout layout) {
		this.adapter = adapter;
		this.layout = layout;
	}

	@Override
	public final void onCompletion(MediaPlayer player) {
		// getChildAt returns null when the layout has fewer than four children, so the layout
		// passed in must have them.
		layout.getChildAt(1).setVisibility(View.VISIBLE);
		layout.getChildAt(2).setVisibility(View.GONE);
		layout.getChildAt(3).setVisibility(View.GONE);					
		MessageAdapter.clearPlaying(adapter);
		adapter.notifyDataSetChanged();
    	adapter.sensorManager.unregisterListener(adapter.sensorListener, adapter.sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY));
	}
}
