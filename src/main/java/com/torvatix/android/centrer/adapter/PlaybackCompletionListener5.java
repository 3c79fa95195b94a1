package com.torvatix.android.centrer.adapter;

import android.hardware.Sensor;
import android.media.MediaPlayer;

import com.torvatix.android.centrer.model.ItemInfo2;

final class PlaybackCompletionListener5 implements MediaPlayer.OnCompletionListener {
    final ChatListAdapter outer;
    private final int index;

    PlaybackCompletionListener5(final ChatListAdapter adapter, int index) {
        outer = adapter;
        this.index = index;
    }

    /**
     * When playback ends, the item at the stored index is disabled and playback is stopped. The
     * proximity sensor listener is then unregistered.
     */
    public final void onCompletion(MediaPlayer mediaPlayer) {
        ((ItemInfo2) this.outer.items.get(this.index)).setEnabled(false);
        ChatListAdapter.clearBusy(this.outer);
        this.outer.notifyDataSetChanged();
        this.outer.sensorManager.unregisterListener(outer.sensorListener, this.outer.sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY));
    }
}
