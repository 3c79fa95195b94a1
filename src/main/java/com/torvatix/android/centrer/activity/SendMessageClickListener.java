/*
 * Add-button handler on LeaveMessageActivity. A logged-in user toggles the bottom panel; opening
 * it hides the menu and keyboard and schedules message 20. A logged-out user gets a 6001 operation
 * task queued and is sent to LoginActivity.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.centrer.util.UserOperationTask;
import com.torvatix.android.core.config.AppConfig;

final class SendMessageClickListener implements View.OnClickListener {
    final LeaveMessageActivity activity;

    SendMessageClickListener(LeaveMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // loginState of null, "0", "" or "null" counts as logged out.
        if (AppConfig.loginState != null && !AppConfig.loginState.equals("0") && !AppConfig.loginState.equals("") && !AppConfig.loginState.equals("null")) {
            // A visible panel is simply hidden, and no message is scheduled in that case.
            if (activity.bottomPanel.isShown()) {
                activity.bottomPanel.setVisibility(View.GONE);
            } else {
                // Message 20 is scheduled 3 ms later rather than handled inline.
                activity.uiHandler.sendEmptyMessageDelayed(20, 3L);
                activity.bottomPanel.setVisibility(View.VISIBLE);
                activity.menuLayout.setVisibility(View.GONE);
                InputMethodManager inputmethodmanager = (InputMethodManager)activity.getSystemService("input_method");
                inputmethodmanager.hideSoftInputFromWindow(activity.inputEdit.getWindowToken(), 2);
            }
        } else {
            // The tag ends in btnadd, e.g. programId 7 gives "6001_LeaveMessageActivity_7_btnadd"
            // as the operation string.
            AppConfig.statsTag = (new StringBuilder("LeaveMessageActivity_")).append(activity.programId).append("_").append("btnadd").toString();
            ThreadPools.execute(new UserOperationTask(activity, (new StringBuilder("6001_")).append(AppConfig.statsTag).toString()));
            Intent intent = new Intent();
            intent.setClass(activity.getApplicationContext(), com.torvatix.android.centrer.activity.LoginActivity.class);
            activity.startActivity(intent);
        }
    }
}
