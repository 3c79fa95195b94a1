/*
 * When a list item's audio finishes playing, clears that item's enabled flag and refreshes the
 * adapter, then resets the adapter's audio busy state and unregisters its proximity listener from
 * the default proximity sensor.
 */
package com.torvatix.android.centrer.adapter;

import android.hardware.Sensor;
import android.media.MediaPlayer;

final class ItemPlayCompletionListener implements MediaPlayer.OnCompletionListener {

    final ChatAdapter adapter;

    private final int position;

    ItemPlayCompletionListener(final ChatAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onCompletion(final MediaPlayer mp) {
        ((com.torvatix.android.centrer.model.ItemInfo2) this.adapter.items.get(this.position)).setEnabled(false);
        this.adapter.notifyDataSetChanged();
        ChatAdapter.resetAudioBusy(this.adapter);
        this.adapter.sensorManager.unregisterListener(
            this.adapter.proximityListener,
            this.adapter.sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY));
    }
}
