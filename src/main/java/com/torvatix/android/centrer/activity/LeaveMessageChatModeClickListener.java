/*
 * Toggles the message bar between text and voice input, or sends the user to log in first. A user
 * who is not logged in gets a statistics task and LoginActivity. Otherwise recordingEnabled
 * chooses the direction: either way both media and emoji panels close and the mode button's icon
 * changes, and turning voice on also hides the soft keyboard.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.centrer.util.UserOperationTask;
import com.torvatix.android.core.config.AppConfig;

final class LeaveMessageChatModeClickListener implements
        View.OnClickListener
{
    LeaveMessageChatModeClickListener(final LeaveMessageActivity3 activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        // An empty userId is taken as not logged in.
        if (AppConfig.userId.equals(""))
        {
            // With programId 42 the tag becomes "LeaveMessageActivity_42_chattingmodebtn". It is
            // stored in AppConfig, so it is shared.
            AppConfig.statsTag = new StringBuilder()
                    .append("LeaveMessageActivity_")
                    .append(this.activity.programId).append("_chattingmodebtn")
                    .toString();
            // Runs on the thread pool with the "6001_" prefix, for example
            // "6001_LeaveMessageActivity_42_chattingmodebtn".
            ThreadPools.execute(new UserOperationTask(
                    this.activity,
                    new StringBuilder().append("6001_")
                            .append(AppConfig.statsTag).toString()));
            Intent loginIntent = new Intent();
            loginIntent.setClass(this.activity.getApplicationContext(),
                    LoginActivity.class);
            this.activity.startActivity(loginIntent);
        }
        else if (this.activity.recordingEnabled)
        {
            // Voice mode is on, so it switches back to text: the voice button is hidden and the
            // flag is cleared.
            this.activity.voiceButton.setVisibility(View.GONE);
            this.activity.recordingEnabled = false;
            if (this.activity.mediaPanel.isShown())
            {
                this.activity.mediaPanel.setVisibility(View.GONE);
            }

            if (this.activity.emojiPanel.isShown())
            {
                this.activity.emojiPanel.setVisibility(View.GONE);
            }

            this.activity.chatModeButton
                    .setImageResource(R.drawable.chatting_setmode_msg_btn);
            // Message 20 goes to uiHandler after 230 ms, once the panels have been hidden.
            this.activity.uiHandler.sendEmptyMessageDelayed(20, 230);
        }
        else
        {
            // Voice mode is off, so it switches to voice: the voice button is shown and the panels
            // are closed.
            this.activity.voiceButton.setVisibility(View.VISIBLE);
            if (this.activity.mediaPanel.isShown())
            {
                this.activity.mediaPanel.setVisibility(View.GONE);
            }

            if (this.activity.emojiPanel.isShown())
            {
                this.activity.emojiPanel.setVisibility(View.GONE);
            }

            this.activity.chatModeButton
                    .setImageResource(R.drawable.chatting_setmode_voice_btn);
            // The flag is set before the keyboard is hidden. Flag 2 is HIDE_NOT_ALWAYS, and the
            // window token comes from messageInput.
            this.activity.recordingEnabled = true;
            ((InputMethodManager) this.activity.getSystemService("input_method"))
                    .hideSoftInputFromWindow(
                            this.activity.messageInput.getWindowToken(), 2);
        }

        return;
    }

    final LeaveMessageActivity3 activity;
}
