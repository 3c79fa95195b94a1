/*
 * Seeks the activity's video when the user drags the seek bar, mapping bar progress to a position
 * in the video. The touch start and stop callbacks do nothing.
 */
package com.torvatix.android.centrer.activity;

import android.widget.SeekBar;

final class SeekBarListener
    implements android.widget.SeekBar.OnSeekBarChangeListener
{

    final MediaVideoActivity activity;

    SeekBarListener(MediaVideoActivity mediavideoactivity)
    {
        super();
        activity = mediavideoactivity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekbar, int i, boolean flag)
    {
        if (flag)
        {
            // Only user changes seek; progress set from code is ignored. For example, progress 250
            // of max 1000 on a 120000 ms video seeks to 30000 ms.
            activity.videoView.seekTo((int)((1.0D * (double)i / (double)seekbar.getMax()) * (double)activity.videoView.getDuration()));
            seekbar.setProgress(i);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekbar)
    {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekbar)
    {
    }
}
