/*
 * Does the same end-of-playback reset as PlayerCompletionListener, showing child 1 and hiding
 * children 2 and 3, resetting the audio busy state and unregistering the proximity listener, and
 * also refreshes the whole adapter.
 */
package com.torvatix.android.centrer.adapter;

import android.hardware.Sensor;
import android.media.MediaPlayer;
import android.widget.LinearLayout;

final class PlayerCompletionRefreshListener implements MediaPlayer.OnCompletionListener {

    final ChatAdapter adapter;

    private final LinearLayout linearLayout;

    PlayerCompletionRefreshListener(final ChatAdapter adapter, final LinearLayout linearLayout) {
        this.adapter = adapter;
        this.linearLayout = linearLayout;
    }

    @Override
    public final void onCompletion(final MediaPlayer mp) {
        this.linearLayout.getChildAt(1).setVisibility(LinearLayout.VISIBLE);
        this.linearLayout.getChildAt(2).setVisibility(LinearLayout.GONE);
        this.linearLayout.getChildAt(3).setVisibility(LinearLayout.GONE);
        ChatAdapter.resetAudioBusy(this.adapter);
        // The refresh comes after resetAudioBusy, so any row re-bound here sees the state that
        // call leaves behind.
        this.adapter.notifyDataSetChanged();
        this.adapter.sensorManager.unregisterListener(
            this.adapter.proximityListener,
            this.adapter.sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY));
    }
}
