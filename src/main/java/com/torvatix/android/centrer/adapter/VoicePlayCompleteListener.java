/*
 * Resets a voice row when its playback ends. Child 1 of the row layout is shown and children 2 and
 * 3 are hidden, then the adapter's paused state is cleared and the proximity-sensor listener is
 * unregistered. The layout needs at least four children, or getChildAt returns null and the
 * visibility call throws.
 */
package com.torvatix.android.centrer.adapter;

import android.hardware.Sensor;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.LinearLayout;

final class VoicePlayCompleteListener implements MediaPlayer.OnCompletionListener {
    final MessageListAdapter2 owner;
    private final LinearLayout layout;

    VoicePlayCompleteListener(MessageListAdapter2 owner, LinearLayout layout) {
        this.owner = owner;
        this.layout = layout;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        // Children 1, 2 and 3 are addressed by position, so changing the row layout's child order
        // changes which views toggle.
        layout.getChildAt(1).setVisibility(View.VISIBLE);
        layout.getChildAt(2).setVisibility(View.GONE);
        layout.getChildAt(3).setVisibility(View.GONE);
        // Mode is restored before the proximity sensor listener is unregistered.
        MessageListAdapter2.clearPlaybackPaused(owner);
        owner.sensorManager.unregisterListener(owner.sensorListener, owner.sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY));
    }
}
