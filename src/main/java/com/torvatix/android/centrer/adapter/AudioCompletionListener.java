/*
 * Runs when a media player finishes: it clears the enabled flag of the adapter item at the stored
 * position, calls ChatAdapter.resetAudioBusy, refreshes the list and unregisters the adapter's
 * proximity listener from the default proximity sensor.
 */
package com.torvatix.android.centrer.adapter;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;

final class AudioCompletionListener implements MediaPlayer.OnCompletionListener {
    final ChatAdapter owner;
    private final int position;

    AudioCompletionListener(ChatAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onCompletion(MediaPlayer arg0) {
        ((com.torvatix.android.centrer.model.ItemInfo2) this.owner.items.get(this.position)).setEnabled(false);
        ChatAdapter.resetAudioBusy(this.owner);
        this.owner.notifyDataSetChanged();
        SensorManager sensorManager = this.owner.sensorManager;
        SensorEventListener sensorEventListener = this.owner.proximityListener;
        // Playback is over, so the proximity sensor is released.
        sensorManager.unregisterListener(sensorEventListener, this.owner.sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY));
    }
}
