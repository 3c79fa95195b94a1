/*
 * Handles the end of voice playback in the same steps as the refresh variant. It shows child 1,
 * hides children 2 and 3, clears the adapter's paused state, redraws all rows, and stops
 * proximity-sensor updates for the adapter's sensor listener.
 */
package com.torvatix.android.centrer.adapter;

import android.hardware.Sensor;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.LinearLayout;

final class VoicePlayCompleteSensorListener implements MediaPlayer.OnCompletionListener {
    final MessageListAdapter2 owner;
    private final LinearLayout layout;

    VoicePlayCompleteSensorListener(MessageListAdapter2 owner, LinearLayout layout) {
        this.owner = owner;
        this.layout = layout;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        // This direct change covers the row in hand, and the redraw that follows rebuilds every
        // visible row from the adapter's data.
        layout.getChildAt(1).setVisibility(View.VISIBLE);
        layout.getChildAt(2).setVisibility(View.GONE);
        layout.getChildAt(3).setVisibility(View.GONE);
        MessageListAdapter2.clearPlaybackPaused(owner);
        owner.notifyDataSetChanged();
        // Unregistration is the last step, so the sensor listener stays active until the paused
        // state has been cleared and the rows redrawn.
        owner.sensorManager.unregisterListener(owner.sensorListener, owner.sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY));
    }
}
