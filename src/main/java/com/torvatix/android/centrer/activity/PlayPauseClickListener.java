/*
 * Toggles the video between playing and paused when the play button is pressed, swapping the
 * button image to match the new state.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

import com.torvatix.android.centrer.R;

final class PlayPauseClickListener implements View.OnClickListener {
    final VideoPreparedListener parent;

    PlayPauseClickListener(VideoPreparedListener listener) {
        this.parent = listener;
    }

    @Override
    public final void onClick(View view0) {
        // The pending hide task is cancelled and posted again, so the controls stay visible for
        // three seconds after the latest press. The controller is shown as well.
        this.parent.activity.loadingHandler.removeCallbacks(this.parent.activity.hideTask);
        this.parent.activity.loadingHandler.postDelayed(this.parent.activity.hideTask, 3000);
        this.parent.activity.mediaController.show();
        if(this.parent.activity.videoView.isPlaying()) {
            this.parent.activity.videoView.pause();
            this.parent.activity.playButton.setBackgroundResource(R.drawable.btn_play);
        }
        else {
            this.parent.activity.videoView.start();
            this.parent.activity.playButton.setBackgroundResource(R.drawable.btn_pause);
        }
    }
}
