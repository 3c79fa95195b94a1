/*
 * Handles touches on a view of ActivityMultiRoom. A press either sends a logged-out user to the
 * login screen or opens the input panel. Every other action queues UI message 20 after 200 ms and
 * hides both tools views. It always returns false, so the view's own touch handling still runs.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.torvatix.android.centrer.util.DisplayUtils;
import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.centrer.util.UserOperationTask;
import com.torvatix.android.core.config.AppConfig;

/**
 * 触摸事件监听器
 */
final class ActivityMultiRoomTouchListener implements View.OnTouchListener {
    final ActivityMultiRoom activity;

    ActivityMultiRoomTouchListener(ActivityMultiRoom activity) {
        super();
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            Intent intent;

            //是否已登录
            if (AppConfig.loginState == null || AppConfig.loginState.equals("0") || AppConfig.loginState.equals("") || AppConfig.loginState.equals("null")) {
                // Reached when the login state is null, "0", empty or the text "null". The stats
                // tag set here becomes the suffix of the operation code logged next.
                AppConfig.statsTag = "LeaveMessageActivity_" + activity.roomId + "_mEditTextContent";
                ThreadPools.execute(new UserOperationTask(activity, "6001_" + AppConfig.statsTag));

                intent = new Intent();
                intent.setClass(activity.getApplicationContext(), LoginActivity.class);
                activity.startActivity(intent);

            } else {
                if (!activity.inputInBusy) {
                    //弹出输入面板
                    activity.hintLayout.setVisibility(View.VISIBLE);
                    // The minimum height is applied only while the input container holds exactly
                    // one child.
                    if (activity.inputContainer.getChildCount() == 1) {
                        activity.inputEdit.setMinHeight(DisplayUtils.densityPercent(activity));
                    }

                    activity.clearInput();
                }
            }
        } else {
            // Any action other than ACTION_DOWN lands here, including moves and the final up, so
            // the delayed message can be queued several times in one gesture.
            activity.uiHandler.sendEmptyMessageDelayed(20, 200);// 延迟 0.2s

            activity.toolsPanel.setVisibility(View.GONE);
            activity.toolsLayout.setVisibility(View.GONE);
        }
        return false;
    }
}
