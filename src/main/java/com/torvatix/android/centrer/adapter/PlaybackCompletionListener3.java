/*
 * When playback ends, shows child 1 of the row layout and hides children 2 and 3. It then clears
 * the adapter's playing state and unregisters the proximity sensor listener, without refreshing
 * the list.
 */
package com.torvatix.android.centrer.adapter;

import android.hardware.Sensor;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.view.View;
import android.widget.LinearLayout;

final class PlaybackCompletionListener3 implements OnCompletionListener {

    final MessageAdapter adapter;
    private final LinearLayout layout;

	PlaybackCompletionListener3(MessageAdapter adapter, LinearLayout layout) {
		this.adapter = adapter;
		this.layout = layout;
	}

	@Override
	public final void onCompletion(MediaPlayer player) {
		// The layout needs at least four children, since getChildAt returns null past the end.
		layout.getChildAt(1).setVisibility(View.VISIBLE);
		layout.getChildAt(2).setVisibility(View.GONE);
		layout.getChildAt(3).setVisibility(View.GONE);					
		MessageAdapter.clearPlaying(adapter);
    	adapter.sensorManager.unregisterListener(adapter.sensorListener, adapter.sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY));
	}
}
