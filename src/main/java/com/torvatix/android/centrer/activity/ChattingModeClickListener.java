/*
 * Switches LeaveMessageActivity between voice-recording mode and text-typing mode when the mode
 * button is clicked. A user who is not logged in is sent to LoginActivity instead, after a usage
 * statistic is queued on the thread pool. The activity's isTouching flag records which mode is
 * showing and is flipped on each switch, so the next click takes the other branch.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.torvatix.android.centrer.R;
import com.torvatix.android.core.config.AppConfig;
import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.centrer.util.UserOperationTask;

final class ChattingModeClickListener implements View.OnClickListener {
    final LeaveMessageActivity a;

    ChattingModeClickListener(LeaveMessageActivity activity) {
        a = activity;
    }

    public final void onClick(View v) {
        // A null login state, "0", an empty string and the text "null" all count as logged out.
        if (AppConfig.loginState == null || AppConfig.loginState.equals("0") || AppConfig.loginState.equals("") || AppConfig.loginState.equals("null")) {
            // For programId 12 this gives "LeaveMessageActivity_12_chattingmodebtn", and the task
            // below receives "6001_LeaveMessageActivity_12_chattingmodebtn".
            AppConfig.statsTag = (new StringBuilder("LeaveMessageActivity_")).append(a.programId).append("_chattingmodebtn").toString();
            ThreadPools.execute(new UserOperationTask(a, (new StringBuilder("6001_")).append(AppConfig.statsTag).toString()));
            Intent intent = new Intent();
            intent.setClass(a.getApplicationContext(), LoginActivity.class);
            a.startActivity(intent);
            return;
        }
        // isTouching true means voice mode is showing, so this branch goes back to text input,
        // closes both panels and raises the keyboard.
        if (a.isTouching) {
            a.recordHintText.setVisibility(View.GONE);
            a.rootLayout.setVisibility(View.VISIBLE);
            a.isTouching = false;
            if (a.bottomPanel.isShown())
                a.bottomPanel.setVisibility(View.GONE);
            if (a.menuLayout.isShown())
                a.menuLayout.setVisibility(View.GONE);
            ((InputMethodManager)a.getSystemService("input_method")).toggleSoftInput(0, 2);
            a.voiceButtonView.setImageResource(R.drawable.chatting_setmode_msg_btn);
            // Message 20 reaches the activity's handler 230 ms later, after the keyboard toggle
            // has been requested.
            a.uiHandler.sendEmptyMessageDelayed(20, 230L);
        } else {
            a.recordHintText.setVisibility(View.VISIBLE);
            a.rootLayout.setVisibility(View.GONE);
            if (a.bottomPanel.isShown())
                a.bottomPanel.setVisibility(View.GONE);
            if (a.menuLayout.isShown())
                a.menuLayout.setVisibility(View.GONE);
            a.voiceButtonView.setImageResource(R.drawable.chatting_setmode_voice_btn);
            a.isTouching = true;
            ((InputMethodManager)a.getSystemService("input_method")).hideSoftInputFromWindow(a.inputEdit.getWindowToken(), 2);
        }
    }
}
