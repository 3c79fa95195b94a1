/*
 * Drives a game detail screen's main button, whose label serves as its state: "分享" opens an SMS
 * compose screen with share text, "继续" either sends a logged-out user to login or resumes the
 * download on a new GameDetailPlayThread, and "暂停" pauses the download. The labels flip between
 * "继续" and "暂停", so the next tap takes the other branch.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.view.View;

import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.centrer.util.UserOperationTask;
import com.torvatix.android.core.config.AppConfig;

/**
 * 游戏详情的按钮的点击事件侦听。
 * 
 */
final class GameDetailButtonClickListener implements android.view.View.OnClickListener {
    final GameInformationDetailActivity activity;
    
    GameDetailButtonClickListener(GameInformationDetailActivity activity) {
        this.activity = activity;
    }

	@Override
	public final void onClick(View v) {
        if (activity.mainButton.getText().equals("分享")) {
            try {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.putExtra("sms_body", "我安装了星河互动客户端，全新的交流方式，免费参与互动和抽奖，请你一起参加吧。下载 http://dl.app.example");
                intent.setType("vnd.android-dir/mms-sms");
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (activity.mainButton.getText().equals("继续")) {
            // An empty userId counts as logged out; the click is logged as a 6001_ event tagged
            // with this game's id before the login screen opens.
            if (AppConfig.userId.equals("")) {
                // 未登录
                // 数据统计
                AppConfig.statsTag = "GameInformationDetailActivity_" + activity.gameId;
                // 记录未登录用户点击事件
                ThreadPools.execute(new UserOperationTask(activity, "6001_" + AppConfig.statsTag));
                Intent intent;
                intent = new Intent();
                intent.setClass(activity, LoginActivity.class);
                activity.startActivity(intent);
            } else {
                // 已登录
                activity.mainButton.setText("暂停");
                // The label changes before the thread starts, so a tap while downloading reaches
                // the pause branch.
                new GameDetailPlayThread(this).start();
            }
        } else if (activity.mainButton.getText().equals("暂停")) {
            activity.mainButton.setText("继续");
            activity.downloadManager.getDownloader().pause();
        }
	}
}
