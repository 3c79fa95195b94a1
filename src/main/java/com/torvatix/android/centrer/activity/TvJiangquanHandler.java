/*
 * Switches the TVjiangquanActivity screen between task states according to message codes. Each
 * state sets the visibility of the tip text, upload button, camera frame, banner and content
 * layout. Every state reads activity.currentTask, and the result state also reads taskResult, so
 * those fields must be filled before the message is sent.
 */
package com.torvatix.android.centrer.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.torvatix.android.centrer.image.ImageLoader;

final class TvJiangquanHandler extends Handler {
    final TVjiangquanActivity activity;

    TvJiangquanHandler(TVjiangquanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                // Task info contains literal backslash-n pairs, and replace turns them into real
                // line breaks, so "a\\nb" shows as two lines.
                this.activity.tipText.setText(this.activity.currentTask.getTaskInfo().replace("\\n", "\n"));
                this.activity.cameraFrame.setVisibility(View.GONE);
                this.activity.bannerView.setVisibility(View.GONE);
                this.activity.contentLayout.setVisibility(View.GONE);
                this.activity.uploadButton.setVisibility(View.VISIBLE);
                this.activity.tipText.setVisibility(View.VISIBLE);
                // Upload-only state: the banner and camera frame are hidden, then the upload
                // button is wired up and the task thread started.
                TVjiangquanActivity.bindUploadButton(this.activity);
                TVjiangquanActivity.startTaskThread(this.activity);
                break;
            case 2:
                this.activity.tipText.setText(this.activity.currentTask.getTaskInfo().replace("\\n", "\n"));
                this.activity.uploadButton.setVisibility(View.GONE);
                this.activity.cameraFrame.setVisibility(View.VISIBLE);
                this.activity.bannerView.setVisibility(View.VISIBLE);
                this.activity.contentLayout.setVisibility(View.GONE);
                this.activity.tipText.setVisibility(View.VISIBLE);
                // The banner is tagged with the URL it is about to display, and the image loader
                // is then told to handle its pending loads.
                this.activity.bannerView.setTag(this.activity.currentTask.getPicUrl());
                ImageLoader.display(this.activity.currentTask.getPicUrl(), this.activity.bannerView, 1, this.activity, 0, -1);
                ImageLoader.refreshPending();
                // An alarm is set for the task's time under its task id; message 4 cancels it
                // using the same id.
                TVjiangquanActivity.setAlarm(this.activity, this.activity.currentTask.getTime(), this.activity.currentTask.getTaskId());
                break;
            case 3:
                // The two-second wait runs on a new thread, so the handler's own thread is not
                // blocked.
                new Thread(new TvJiangquanDelayedLoader(this.activity)).start();
                break;
            case 4:
                TVjiangquanActivity.cancelAlarm(this.activity, this.activity.currentTask.getTaskId());
                this.activity.tipText.setText(this.activity.currentTask.getTaskInfo().replace("\\n", "\n"));
                this.activity.uploadButton.setVisibility(View.GONE);
                this.activity.contentLayout.setVisibility(View.GONE);
                this.activity.cameraFrame.setVisibility(View.VISIBLE);
                this.activity.bannerView.setVisibility(View.VISIBLE);
                this.activity.tipText.setVisibility(View.VISIBLE);
                this.activity.bannerView.setTag(this.activity.currentTask.getPicUrl());
                ImageLoader.display(this.activity.currentTask.getPicUrl(), this.activity.bannerView, 1, this.activity, 0, -1);
                ImageLoader.refreshPending();
                break;
            case 5:
                // Only status 3 turns on first touch for guaJiangView; message 7 always turns it
                // off.
                if (this.activity.currentTask.getStatus() == 3) {
                    this.activity.guaJiangView.setFirstTouch(true);
                }
                break;
            case 7:
                this.activity.guaJiangView.setFirstTouch(false);
                break;
            case 6:
                this.activity.uploadButton.setVisibility(View.GONE);
                this.activity.cameraFrame.setVisibility(View.VISIBLE);
                this.activity.bannerView.setVisibility(View.GONE);
                this.activity.contentLayout.setVisibility(View.VISIBLE);
                this.activity.tipText.setVisibility(View.VISIBLE);
                // Result state: the task picture goes on the second layer and the result picture
                // on the first, and the tip shows the win text.
                this.activity.guaJiangView.loadSecondLayer(this.activity.currentTask.getPicUrl());
                this.activity.guaJiangView.loadFirstLayer(this.activity.taskResult.getPicUrl());
                this.activity.tipText.setText(this.activity.taskResult.getWinInfo().replace("\\n", "\n"));
                break;
            default:
                break;
        }
    }
}
