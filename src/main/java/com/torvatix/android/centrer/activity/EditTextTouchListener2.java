/*
 * Touch handler for LeaveMessageActivity's input field. A logged-out user pressing it gets a 6001
 * operation task queued and is sent to LoginActivity. Any other touch schedules message 20 on the
 * activity's handler and hides the bottom panel and the menu.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.centrer.util.UserOperationTask;
import com.torvatix.android.core.config.AppConfig;

final class EditTextTouchListener2 implements View.OnTouchListener {

    final LeaveMessageActivity activity;

    EditTextTouchListener2(LeaveMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent) {
        // Only ACTION_DOWN (0) with loginState null, "0", "" or "null" leads to login. Every other
        // event takes the else branch.
        if (motionevent.getAction() == 0 && (AppConfig.loginState == null || AppConfig.loginState.equals("0") || AppConfig.loginState.equals("") || AppConfig.loginState.equals("null"))) {
            // statsTag is global state in AppConfig, set here before the task string is built from
            // it, e.g. programId 12 gives "6001_LeaveMessageActivity_12_mEditTextContent".
            AppConfig.statsTag = (new StringBuilder("LeaveMessageActivity_")).append(activity.programId).append("_").append("mEditTextContent").toString();
            ThreadPools.execute(new UserOperationTask(activity, (new StringBuilder("6001_")).append(AppConfig.statsTag).toString()));
            Intent intent = new Intent();
            intent.setClass(activity.getApplicationContext(), com.torvatix.android.centrer.activity.LoginActivity.class);
            activity.startActivity(intent);
        } else {
            // Message 20 is delivered about 200 ms later, after the panels below have already been
            // hidden.
            activity.uiHandler.sendEmptyMessageDelayed(20, 200L);
            activity.bottomPanel.setVisibility(View.GONE);
            activity.menuLayout.setVisibility(View.GONE);
        }
        // Returning false leaves the event unconsumed, so the EditText still does its normal focus
        // and touch handling.
        return false;
    }
}
