/*
 * When playback ends, marks the message at the stored position as disabled and redraws the list.
 * It then clears the adapter's playing state and unregisters the proximity sensor listener.
 */
package com.torvatix.android.centrer.adapter;

import android.hardware.Sensor;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;

import com.torvatix.android.centrer.model.ItemInfo2;

final class PlayedStateCompletionListener implements
		OnCompletionListener {

    final MessageAdapter adapter;
    private final int position;

	PlayedStateCompletionListener(MessageAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onCompletion(MediaPlayer player) {
		// position is fixed at construction, so this reads whichever item sits there when playback
		// ends.
		ItemInfo2 itemInfo = (ItemInfo2) adapter.messages.get(position);
		itemInfo.setEnabled(false);
		adapter.notifyDataSetChanged();
		MessageAdapter.clearPlaying(adapter);
    	adapter.sensorManager.unregisterListener(adapter.sensorListener, adapter.sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY));
	}

}
