/*
 * Stops the video when the stop button is pressed. It halts the cache loader if there is one,
 * stops playback, deletes cache.mp4 from the cache directory and closes the activity.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

import com.torvatix.android.centrer.video.CacheDirectory;

import java.io.File;

final class VideoStopClickListener implements View.OnClickListener {
    final VideoPreparedListener parent;

    VideoStopClickListener(VideoPreparedListener listener) {
        this.parent = listener;
    }

    @Override
    public final void onClick(View view0) {
        // If videoView is null the click does nothing and the activity stays open.
        if(this.parent.activity.videoView != null) {
            if(this.parent.activity.videoCacheLoader != null) {
                this.parent.activity.videoCacheLoader.stop();
            }
            this.parent.activity.videoView.stopPlayback();
            File file = new File(CacheDirectory.getCachePath() + "/cache.mp4");
            if(file.exists()) {
                file.delete();
            }
            this.parent.activity.finish();
        }
    }
}
