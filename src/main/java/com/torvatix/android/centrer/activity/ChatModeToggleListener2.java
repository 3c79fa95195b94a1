/*
 * Switches an ActivityMultiRoom between voice and text input when the user is logged in; otherwise
 * it logs a statistics event and opens LoginActivity. The room's voiceMode flag holds the current
 * mode. Each tap flips it and updates statusText, the two tool panels and faceButton4's icon to
 * match. Leaving voice mode also sends message 20 to the room's uiHandler after 230 ms, while
 * entering it hides the soft keyboard for inputEdit.
 */
package com.torvatix.android.centrer.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.torvatix.android.centrer.R;
import com.torvatix.android.core.config.AppConfig;
import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.centrer.util.UserOperationTask;

/** Toggles the chatting mode panel, or opens the login screen when not logged in. */
final class ChatModeToggleListener2 implements View.OnClickListener {

    final ActivityMultiRoom room;

    ChatModeToggleListener2(ActivityMultiRoom room) {
        this.room = room;
    }

    @Override
    public final void onClick(View v) {
        // Logged in means AppConfig.loginState is non-null and is none of "0", "" or "null"; any
        // of those values takes the login branch.
        if (AppConfig.loginState != null
                && !(AppConfig.loginState.equals("0"))
                && !(AppConfig.loginState.equals(""))
                && !AppConfig.loginState.equals("null")) {
            if (room.voiceMode) {
                room.statusText.setVisibility(View.GONE);
                room.voiceMode = false;
                // Both branches hide toolsPanel and toolsLayout when they are shown, so neither
                // panel stays open across a mode change.
                if (room.toolsPanel.isShown()) {
                    room.toolsPanel.setVisibility(View.GONE);
                }
                if (room.toolsLayout.isShown()) {
                    room.toolsLayout.setVisibility(View.GONE);
                }
                room.faceButton4.setImageResource(R.drawable.chatting_setmode_msg_btn);
                room.uiHandler.sendEmptyMessageDelayed(20, 230L);
            } else {
                room.statusText.setVisibility(View.VISIBLE);
                if (room.toolsPanel.isShown()) {
                    room.toolsPanel.setVisibility(View.GONE);
                }
                if (room.toolsLayout.isShown()) {
                    room.toolsLayout.setVisibility(View.GONE);
                }
                room.faceButton4.setImageResource(R.drawable.chatting_setmode_voice_btn);
                room.voiceMode = true;
                InputMethodManager imm = (InputMethodManager) room
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(room.inputEdit.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } else {
            // statsTag is a shared static in AppConfig and is set first because the task's
            // operation string is built from it. For example, room id 12 gives
            // "6001_LeaveMessageActivity_12_chattingmodebtn".
            AppConfig.statsTag = "LeaveMessageActivity_" + room.roomId
                    + "_chattingmodebtn";
            ThreadPools
                    .execute(new UserOperationTask(
                            room,
                            ("6001_" + AppConfig.statsTag)));
            Intent loginIntent = new Intent();
            loginIntent.setClass(room.getApplicationContext(),
                    LoginActivity.class);
            room.startActivity(loginIntent);
        }
    }
}
