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
                this.activity.tipText.setText(this.activity.currentTask.getTip().replace("\\n", "\n"));
                this.activity.cameraFrame.setVisibility(8);
                this.activity.bannerView.setVisibility(8);
                this.activity.contentLayout.setVisibility(8);
                this.activity.uploadButton.setVisibility(0);
                this.activity.tipText.setVisibility(0);
                this.activity.showUploadPrompt();
                this.activity.startForegroundCheck();
                break;
            case 2:
                this.activity.tipText.setText(this.activity.currentTask.getTip().replace("\\n", "\n"));
                this.activity.uploadButton.setVisibility(8);
                this.activity.cameraFrame.setVisibility(0);
                this.activity.bannerView.setVisibility(0);
                this.activity.contentLayout.setVisibility(8);
                this.activity.tipText.setVisibility(0);
                this.activity.bannerView.setTag(this.activity.currentTask.getImageUrl());
                ImageLoader.display(this.activity.currentTask.getImageUrl(), this.activity.bannerView, 1, this.activity, 0, -1);
                ImageLoader.refreshPending();
                this.activity.showNotification(this.activity.currentTask.getTitle(), this.activity.currentTask.getId());
                break;
            case 3:
                this.activity.closeNotification();
                break;
            case 4:
                this.activity.removeNotification(this.activity.currentTask.getId());
                this.activity.tipText.setText(this.activity.currentTask.getTip().replace("\\n", "\n"));
                this.activity.uploadButton.setVisibility(8);
                this.activity.contentLayout.setVisibility(8);
                this.activity.cameraFrame.setVisibility(0);
                this.activity.bannerView.setVisibility(0);
                this.activity.tipText.setVisibility(0);
                this.activity.bannerView.setTag(this.activity.currentTask.getImageUrl());
                ImageLoader.display(this.activity.currentTask.getImageUrl(), this.activity.bannerView, 1, this.activity, 0, -1);
                ImageLoader.refreshPending();
                break;
            case 5:
                if (this.activity.currentTask.getStatus() == 3) {
                    this.activity.guaJiangView.setFirstTouch(true);
                }
            case 7:
                this.activity.guaJiangView.setFirstTouch(false);
                break;
            case 6:
                this.activity.uploadButton.setVisibility(8);
                this.activity.cameraFrame.setVisibility(0);
                this.activity.bannerView.setVisibility(8);
                this.activity.contentLayout.setVisibility(0);
                this.activity.tipText.setVisibility(0);
                this.activity.guaJiangView.setImageUrl(this.activity.currentTask.getImageUrl());
                this.activity.guaJiangView.setResult(this.activity.taskResult.getResult());
                this.activity.tipText.setText(this.activity.taskResult.getTip().replace("\\n", "\n"));
                break;
            default:
                break;
        }
    }
}
