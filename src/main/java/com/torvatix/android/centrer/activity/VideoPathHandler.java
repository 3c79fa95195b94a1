/*
 * On any message, whatever its what value, this sets the video view's path to the activity's
 * current playUrl.
 */
package com.torvatix.android.centrer.activity;

import android.os.Handler;
import android.os.Message;

final class VideoPathHandler extends Handler {
    final BBVideoSPlayerActivityV3 activity;

    VideoPathHandler(BBVideoSPlayerActivityV3 activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        this.activity.videoView.setVideoPath(this.activity.playUrl);
    }
}
