/*
 * Runs once the video is prepared. It starts playback, then rebuilds the MediaController's stock
 * layout with the app's own buttons and seek bar look. The play button it creates is stored on the
 * activity and wired to PlayPauseClickListener, and a stop button is wired to
 * VideoStopClickListener. Last, it signals loadingHandler, shows the controller and schedules
 * hideTask for three seconds later.
 */
package com.torvatix.android.centrer.activity;

import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.torvatix.android.centrer.R;

final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final BBVideoSPlayerActivityV3 activity;

    VideoPreparedListener(BBVideoSPlayerActivityV3 activity) {
        this.activity = activity;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        this.activity.videoView.start();
        // playbackStarted is set before any view work, so it is true even if the layout changes
        // below throw.
        this.activity.playbackStarted = true;
        LinearLayout linearLayout0 = (LinearLayout)this.activity.mediaController.getChildAt(0);
        linearLayout0.setBackgroundResource(R.color.transparent_background2);
        LinearLayout linearLayout1 = null;
        LinearLayout linearLayout2 = null;
        // With more than two children, the controller's rows 1 and 2 are used, otherwise rows 0
        // and 1. The first of the pair is the button row, and the second holds the seek bar at
        // child 1.
        int n0 = linearLayout0.getChildCount();
        if(n0 > 2) {
            linearLayout1 = (LinearLayout)linearLayout0.getChildAt(1);
            linearLayout2 = (LinearLayout)linearLayout0.getChildAt(2);
        }
        else {
            linearLayout1 = (LinearLayout)linearLayout0.getChildAt(0);
            linearLayout2 = (LinearLayout)linearLayout0.getChildAt(1);
        }
        ImageButton ibt1 = new ImageButton(this.activity);
        ImageButton ibt2 = new ImageButton(this.activity);
        this.activity.playButton = new ImageButton(this.activity);

        ibt1.setBackgroundResource(R.drawable.btn_pause);
        ibt2.setBackgroundResource(R.drawable.btn_stop);
        this.activity.playButton.setBackgroundResource(R.drawable.btn_pause);

        // The stock buttons are removed, then three are added: the play button at 0, an invisible
        // button with the pause image at 1, and the stop button at 2.
        linearLayout1.removeAllViews();
        linearLayout1.addView(this.activity.playButton, 0);
        this.activity.playButton.setOnClickListener(new PlayPauseClickListener(this));
        linearLayout1.addView(ibt1, 1);
        ibt1.setVisibility(View.INVISIBLE);
        linearLayout1.addView(ibt2, 2);
        ibt2.setOnClickListener(new VideoStopClickListener(this));
        // The cast takes child 1 of the second row to be the SeekBar; a different controller
        // layout throws ClassCastException here.
        SeekBar seekBar = (SeekBar)linearLayout2.getChildAt(1);
        LayerDrawable ldraw = (LayerDrawable)seekBar.getProgressDrawable();
        // Each layer is replaced by its id: background and secondary progress both get n02, and
        // progress gets n01 wrapped in a ClipDrawable. A layer with any other id is left null in
        // the new array.
        Drawable[] arrayDrawable = new Drawable[ldraw.getNumberOfLayers()];
        for(int i = 0; i < ldraw.getNumberOfLayers(); i++) {
            switch(ldraw.getId(i)) {
            case android.R.id.background: {
                Drawable drawable = this.activity.getResources().getDrawable(R.drawable.n02);
                arrayDrawable[i] = drawable;
                break;
            }
            case android.R.id.secondaryProgress: {
                Drawable drawable1 = this.activity.getResources().getDrawable(R.drawable.n02);
                arrayDrawable[i] = drawable1;
                break;
            }
            case android.R.id.progress: {
                Drawable drawable2 = ldraw.getDrawable(i);
                Drawable drawable3 = this.activity.getResources().getDrawable(R.drawable.n01);
                // Gravity 3 is LEFT and orientation 1 is horizontal, so the fill grows from the
                // left. The old progress level is copied so the bar keeps its current position.
                ClipDrawable clipDrawable = new ClipDrawable(drawable3, 3, 1);
                clipDrawable.setLevel(drawable2.getLevel());
                arrayDrawable[i] = clipDrawable;
                break;
            }
            default:
            }
        }

        LayerDrawable layerDrawable = new LayerDrawable(arrayDrawable);
        seekBar.setProgressDrawable(layerDrawable);
        Drawable thumbDrawable = this.activity.getResources().getDrawable(R.drawable.n03);
        seekBar.setThumb(thumbDrawable);
        seekBar.setThumbOffset(0);
        this.activity.loadingHandler.sendEmptyMessage(0);
        this.activity.mediaController.show();

        this.activity.loadingHandler.postDelayed(this.activity.hideTask, 3000);
        this.activity.statusText.setText("影片播放中");
    }
}
