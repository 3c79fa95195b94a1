/*
 * Toggles MediaVideoActivity's videoView on each click: it pauses while playing and starts
 * otherwise, so one button serves as both play and pause.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

final class PlayPauseListener
    implements android.view.View.OnClickListener
{

    final MediaVideoActivity activity;

    PlayPauseListener(MediaVideoActivity mediavideoactivity)
    {
        super();
        activity = mediavideoactivity;
    }

    @Override
    public final void onClick(View view)
    {
        if (activity.videoView.isPlaying())
            activity.videoView.pause();
        else
            activity.videoView.start();
    }
}
