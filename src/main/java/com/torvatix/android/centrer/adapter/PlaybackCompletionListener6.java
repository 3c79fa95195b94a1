/*
 * When playback ends, clears the enabled flag of the item at the stored position, calls
 * MessageListAdapter2.clearPlaybackPaused, redraws the list and stops the proximity sensor
 * updates.
 */
package com.torvatix.android.centrer.adapter;

import android.hardware.Sensor;
import android.media.MediaPlayer;

import com.torvatix.android.centrer.model.ItemInfo2;

final class PlaybackCompletionListener6 implements MediaPlayer.OnCompletionListener {
    final MessageListAdapter2 owner;

    /**
     * Index into owner.items captured when this listener is built; it is not looked up again at
     * completion.
     */
    private final int position;

    PlaybackCompletionListener6(MessageListAdapter2 owner, int position){
        this.owner = owner;

        this.position = position;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        ((ItemInfo2) owner.items.get(position)).setEnabled(false);
        MessageListAdapter2.clearPlaybackPaused(owner);
        // The redraw follows both state changes, so the rows show the finished state.
        owner.notifyDataSetChanged();
        // Unregistering the proximity sensor stops its events reaching owner.sensorListener after
        // playback.
        owner.sensorManager.unregisterListener(owner.sensorListener, owner.sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY));
    }
}
