/*
 * Restores a voice item's idle look when its playback finishes, and stops listening to the
 * proximity sensor.
 */
package com.torvatix.android.centrer.activity;

import android.hardware.Sensor;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.LinearLayout;

final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final CCTVNewsActivity activity;
    /**
     * This voice row must have at least three children, or getChildAt returns null and
     * setVisibility throws.
     */
    private final LinearLayout layout;

    PlaybackCompletionListener(CCTVNewsActivity activity1, LinearLayout layout1) {
        activity = activity1;
        layout = layout1;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaplayer) {
        // Once playback ends, child 1 shows and child 2 hides.
        layout.getChildAt(1).setVisibility(View.VISIBLE);
        layout.getChildAt(2).setVisibility(View.GONE);
        // Proximity updates stop when playback ends.
        activity.sensorManager.unregisterListener(activity.sensorListener, activity.sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY));
    }
}
