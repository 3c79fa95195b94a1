/*
 * Handles the home screen's news button. A logged-out user gets a 6001_ event tagged
 * GameHomeActivity_news and the login screen. A logged-in user has the gift count badge cleared
 * and hidden before the news screen opens.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.view.View;

import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.centrer.util.UserOperationTask;
import com.torvatix.android.core.config.AppConfig;

/**
 * 游戏首页新闻按钮的点击侦听。
 * 
 */
final class GameHomeHeaderClickListener implements android.view.View.OnClickListener {
    final GameHomeActivity activity;
    
    GameHomeHeaderClickListener(GameHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 检查用户是否已经登录
        if (AppConfig.userId.equals("")) {
            // 未登录
            AppConfig.statsTag = "GameHomeActivity_news";
            // 记录未登录用户点击事件
            ThreadPools.execute(new UserOperationTask(activity, "6001_" + AppConfig.statsTag));
            // 跳转到登录界面
            Intent intent = new Intent();
            intent.setClass(activity, LoginActivity.class);
            activity.startActivity(intent);
        } else {
            // 已登录
            // 重置消息数量
            activity.giftCountText.setText("");
            // The badge is hidden once its text is empty, so no blank badge stays on screen.
            if (activity.giftCountText.getText().equals(""))
                activity.giftCountText.setVisibility(View.INVISIBLE);
            // 跳转到游戏新闻页面
            Intent intent = new Intent(activity, GameNewsActivity.class);
            activity.startActivity(intent);
        }
    }
}
