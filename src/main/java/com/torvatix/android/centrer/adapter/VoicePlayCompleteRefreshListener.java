/*
 * Resets a voice row when its playback ends. It shows child 1, hides children 2 and 3, clears the
 * adapter's paused state, and redraws every row with notifyDataSetChanged before unregistering the
 * proximity-sensor listener. The layout must have at least four children, or getChildAt returns
 * null.
 */
package com.torvatix.android.centrer.adapter;

import android.hardware.Sensor;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.LinearLayout;

final class VoicePlayCompleteRefreshListener implements MediaPlayer.OnCompletionListener {
    final MessageListAdapter2 owner;
    private final LinearLayout layout;

    VoicePlayCompleteRefreshListener(MessageListAdapter2 owner, LinearLayout layout) {
        this.owner = owner;
        this.layout = layout;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        layout.getChildAt(1).setVisibility(View.VISIBLE);
        layout.getChildAt(2).setVisibility(View.GONE);
        layout.getChildAt(3).setVisibility(View.GONE);
        MessageListAdapter2.clearPlaybackPaused(owner);
        // The full redraw comes after the paused state is cleared, so rebuilt rows see playback as
        // finished.
        owner.notifyDataSetChanged();
        owner.sensorManager.unregisterListener(owner.sensorListener, owner.sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY));
    }
}
