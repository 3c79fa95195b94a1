/*
 * Resets a voice row's layout when playback ends: child 1 is shown and children 2 and 3 are
 * hidden, then the adapter's audio busy state is reset and its proximity listener is unregistered
 * from the default proximity sensor.
 */
package com.torvatix.android.centrer.adapter;

import android.hardware.Sensor;
import android.media.MediaPlayer;
import android.widget.LinearLayout;

final class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {

    final ChatAdapter adapter;

    private final LinearLayout linearLayout;

    PlayerCompletionListener(final ChatAdapter adapter, final LinearLayout linearLayout) {
        this.adapter = adapter;
        this.linearLayout = linearLayout;
    }

    @Override
    public final void onCompletion(final MediaPlayer mp) {
        // The layout must have at least four children, because indices 1 to 3 are addressed
        // directly.
        this.linearLayout.getChildAt(1).setVisibility(LinearLayout.VISIBLE);
        this.linearLayout.getChildAt(2).setVisibility(LinearLayout.GONE);
        this.linearLayout.getChildAt(3).setVisibility(LinearLayout.GONE);
        ChatAdapter.resetAudioBusy(this.adapter);
        this.adapter.sensorManager.unregisterListener(
            this.adapter.proximityListener,
            this.adapter.sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY));
    }
}
