/*
 * Once the video is prepared, hides the thumbnail, shows the current-time text, starts playback
 * and schedules two repeating tasks on the activity's scheduler.
 */
package com.torvatix.android.centrer.activity;

import android.media.MediaPlayer;
import android.view.View;

import java.util.concurrent.TimeUnit;

final class PreparedListener
    implements android.media.MediaPlayer.OnPreparedListener
{

    final MediaVideoActivity activity;

    PreparedListener(MediaVideoActivity mediavideoactivity)
    {
        super();
        activity = mediavideoactivity;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaplayer)
    {
        activity.thumbnailView.setVisibility(View.GONE);
        activity.currentTimeText.setVisibility(View.VISIBLE);
        mediaplayer.start();
        // Progress ticks every second at a fixed rate. ClockPostTask starts after one second and
        // then waits ten seconds between the end of one run and the start of the next.
        activity.scheduler.scheduleAtFixedRate(new ProgressTimerTask(this), 1000L, 1000L, TimeUnit.MILLISECONDS);
        activity.scheduler.scheduleWithFixedDelay(new ClockPostTask(this), 1000L, 10000L, TimeUnit.MILLISECONDS);
    }
}
