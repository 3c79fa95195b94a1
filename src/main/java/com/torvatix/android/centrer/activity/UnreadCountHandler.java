/*
 * Drives the unread count badge. Code 0 carries a count. Code 1, or a count of zero or less, hides
 * the badge and resets the counter.
 */
package com.torvatix.android.centrer.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class UnreadCountHandler extends Handler {

	UnreadCountHandler(CCTVChatActivity ccChatActivity) {
		activity = ccChatActivity;
	}

	final CCTVChatActivity activity;

	@Override
	public final void handleMessage(Message msg) {
		int resultNum = 0;
		switch (msg.what) {
		case 0:
			resultNum = msg.getData().getInt("MY_FLAG_RESULT_NUM");
			activity.unusedCounter = resultNum;
			if (activity.unusedCounter > 0) {
				activity.hiddenText.setVisibility(View.VISIBLE);

				// Counts 1 to 9 are shown as digits, so 5 shows "5". A count of 10 or more shows
				// "N".
				if ((activity.unusedCounter > 0) && (activity.unusedCounter < 10)) {
					activity.hiddenText.setText(activity.unusedCounter + "");
				} else {
					activity.hiddenText.setText("N");
				}
				break;
			}
			// 没有未读消息时按已读处理
		case 1:
			activity.hiddenText.setVisibility(View.GONE);
			activity.unusedCounter = 0;
			break;
		}
		super.handleMessage(msg);
	}
}
