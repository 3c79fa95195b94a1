/*
 * When playback ends, restores the row's controls by showing child 1 and hiding children 2 and 3.
 * It then clears the adapter's playing state, redraws the list and stops listening to the
 * proximity sensor.
 */
package com.torvatix.android.centrer.adapter;

import android.hardware.Sensor;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.view.View;
import android.widget.LinearLayout;

final class PlaybackCompletionNotifyListener implements
		OnCompletionListener {

    final MessageAdapter adapter;
    private final LinearLayout layout;

	PlaybackCompletionNotifyListener(MessageAdapter adapter, LinearLayout layout) {
		this.adapter = adapter;
		this.layout = layout;
	}

	@Override
	public final void onCompletion(MediaPlayer player) {
		layout.getChildAt(1).setVisibility(View.VISIBLE);
		layout.getChildAt(2).setVisibility(View.GONE);
		layout.getChildAt(3).setVisibility(View.GONE);					
		// Clearing comes before notifyDataSetChanged, so the redraw happens after the playing
		// state has been reset.
		MessageAdapter.clearPlaying(adapter);
		adapter.notifyDataSetChanged();
    	adapter.sensorManager.unregisterListener(adapter.sensorListener, adapter.sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY));
	}
}
