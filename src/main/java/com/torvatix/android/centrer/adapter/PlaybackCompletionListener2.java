package com.torvatix.android.centrer.adapter;

import android.hardware.Sensor;
import android.media.MediaPlayer;

/** Resets the cell once audio playback finishes and releases the proximity sensor. */
final class PlaybackCompletionListener2 implements MediaPlayer.OnCompletionListener {

    final MediaListAdapter adapter;
    private final int position;

    PlaybackCompletionListener2(MediaListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        ((com.torvatix.android.centrer.model.ItemInfo2) adapter.items.get(position)).setEnabled(false);
        // Redraws after the item at position has its flag cleared. position must still index that
        // item.
        adapter.notifyDataSetChanged();
        // Only the proximity sensor's registration is dropped.
        adapter.sensorManager.unregisterListener(adapter.sensorListener, adapter.sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY));
    }
}
