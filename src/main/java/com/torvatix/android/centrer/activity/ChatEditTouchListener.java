/*
 * Handles touches on the chat's text field. A press from a user with an empty userId records a
 * stats tag, queues a UserOperationTask and opens LoginActivity. A press from a logged-in user
 * shows the panel layout and resets input, but only while input is not locked.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.torvatix.android.centrer.util.DisplayUtils;
import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.centrer.util.UserOperationTask;
import com.torvatix.android.core.config.AppConfig;

final class ChatEditTouchListener implements View.OnTouchListener {
	final CCTVChatActivity activity;

	ChatEditTouchListener(CCTVChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
	    boolean bool = false;
	    if (event.getAction() == 0) {
	      if (AppConfig.userId.equals("")) {
	        AppConfig.statsTag = "LeaveMessageActivity_" + activity.programId + "_mEditTextContent";
	        ThreadPools.execute(new UserOperationTask(activity, "6001_" + AppConfig.statsTag));
	        Intent intent = new Intent();
	        intent.setClass(activity.getApplicationContext(), LoginActivity.class);
	        activity.startActivity(intent);
	      } else if (!activity.inputLocked) {
	    	  activity.panelLayout.setVisibility(View.VISIBLE);
	    	  // When the edit field is the container's only child, it gets a minimum height from
	    	  // DisplayUtils.densityPercent.
	    	  if (activity.inputContainer.getChildCount() == 1) {
	    		  activity.inputEdit.setMinHeight(DisplayUtils.densityPercent(activity));
	    	  }
	    	  activity.resetInput();
	      }
	    } else {
	      // Every action other than ACTION_DOWN, including moves and releases, posts message 20
	      // after 200 ms and hides both panels.
	      activity.mainHandler.sendEmptyMessageDelayed(20, 200);
	      activity.attachPanel.setVisibility(View.GONE);
	      activity.toolsLayout.setVisibility(View.GONE);
	    }
	    // Returning false lets the field still receive and handle the touch itself.
	    return bool;
	}
}
