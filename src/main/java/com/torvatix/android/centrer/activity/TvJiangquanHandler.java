package com.torvatix.android.centrer.activity;

import android.os.Handler;
import android.os.Message;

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
                this.activity.tipText.setText(this.activity.currentTask.getTaskInfo().replace("\\n", "\n"));
                this.activity.cameraFrame.setVisibility(8);
                this.activity.bannerView.setVisibility(8);
                this.activity.contentLayout.setVisibility(8);
                this.activity.uploadButton.setVisibility(0);
                this.activity.tipText.setVisibility(0);
                TVjiangquanActivity.bindUploadButton(this.activity);
                TVjiangquanActivity.startTaskThread(this.activity);
                break;
            case 2:
                this.activity.tipText.setText(this.activity.currentTask.getTaskInfo().replace("\\n", "\n"));
                this.activity.uploadButton.setVisibility(8);
                this.activity.cameraFrame.setVisibility(0);
                this.activity.bannerView.setVisibility(0);
                this.activity.contentLayout.setVisibility(8);
                this.activity.tipText.setVisibility(0);
                this.activity.bannerView.setTag(this.activity.currentTask.getPicUrl());
                ImageLoader.display(this.activity.currentTask.getPicUrl(), this.activity.bannerView, 1, this.activity, 0, -1);
                ImageLoader.refreshPending();
                TVjiangquanActivity.setAlarm(this.activity, this.activity.currentTask.getTime(), this.activity.currentTask.getTaskId());
                break;
            case 3:
                new Thread(new TvJiangquanDelayedLoader(this.activity)).start();
                break;
            case 4:
                TVjiangquanActivity.cancelAlarm(this.activity, this.activity.currentTask.getTaskId());
                this.activity.tipText.setText(this.activity.currentTask.getTaskInfo().replace("\\n", "\n"));
                this.activity.uploadButton.setVisibility(8);
                this.activity.contentLayout.setVisibility(8);
                this.activity.cameraFrame.setVisibility(0);
                this.activity.bannerView.setVisibility(0);
                this.activity.tipText.setVisibility(0);
                this.activity.bannerView.setTag(this.activity.currentTask.getPicUrl());
                ImageLoader.display(this.activity.currentTask.getPicUrl(), this.activity.bannerView, 1, this.activity, 0, -1);
                ImageLoader.refreshPending();
                break;
            case 5:
                if (this.activity.currentTask.getStatus() == 3) {
                    this.activity.guaJiangView.setFirstTouch(true);
                }
                break;
            case 7:
                this.activity.guaJiangView.setFirstTouch(false);
                break;
            case 6:
                this.activity.uploadButton.setVisibility(8);
                this.activity.cameraFrame.setVisibility(0);
                this.activity.bannerView.setVisibility(8);
                this.activity.contentLayout.setVisibility(0);
                this.activity.tipText.setVisibility(0);
                this.activity.guaJiangView.loadSecondLayer(this.activity.currentTask.getPicUrl());
                this.activity.guaJiangView.loadFirstLayer(this.activity.taskResult.getPicUrl());
                this.activity.tipText.setText(this.activity.taskResult.getWinInfo().replace("\\n", "\n"));
                break;
            default:
                break;
        }
    }
}
