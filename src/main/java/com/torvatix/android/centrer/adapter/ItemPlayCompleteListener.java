/*
 * Runs when playback for one list item ends. It clears that item's enabled flag, redraws the list,
 * clears the adapter's paused state and stops proximity-sensor updates for the adapter's sensor
 * listener.
 */
package com.torvatix.android.centrer.adapter;

import android.hardware.Sensor;
import android.media.MediaPlayer;

import com.torvatix.android.centrer.model.ItemInfo2;

final class ItemPlayCompleteListener implements MediaPlayer.OnCompletionListener {
    final MessageListAdapter2 owner;
    private final int position;

    ItemPlayCompleteListener(MessageListAdapter2 owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        // position is fixed at construction, so it must still index the same item when playback
        // completes.
        ItemInfo2 item = (ItemInfo2)owner.items.get(position);
        item.setEnabled(false);
        owner.notifyDataSetChanged();
        MessageListAdapter2.clearPlaybackPaused(owner);
        // Only the proximity-sensor registration of this listener is removed. Any registrations
        // for other sensors stay in place.
        owner.sensorManager.unregisterListener(owner.sensorListener, owner.sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY));
    }
}
