/*
 * Handler of LeaveMessageActivity2. For message 1 it moves contactGallery to "pos" and logs a
 * "2001_<programId>_<aid>" event for the ad at that position, where aid is the ad picture's file
 * name without its extension.
 */
package com.torvatix.android.centrer.activity;

import android.os.Handler;
import android.os.Message;

import com.torvatix.android.centrer.model.LeaveMessageAd;
import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.centrer.util.UserOperationTask;

final class SelectionHandler2 extends Handler {
	final LeaveMessageActivity2 activity;

	SelectionHandler2(LeaveMessageActivity2 activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
			case 1:
				// The gallery is moved before the empty check, so this happens even when there are
				// no ads.
				this.activity.contactGallery.setSelection(message.getData()
				                                                 .getInt("pos"));
				// pos wraps by list size, e.g. pos 7 with 5 ads picks index 2. An empty list logs
				// nothing.
				if (this.activity.fetchedMessages.isEmpty()) {
					return;
				}
				String picUrl =
						((LeaveMessageAd) this.activity.fetchedMessages.get(message.getData()
						                                                           .getInt("pos") % this.activity.fetchedMessages.size())).getPicUrl();
				// aid is the text between the last slash and the last dot; for example,
				// .../ads/123.png gives 123. With no dot after the last slash, as in .../ads/123,
				// the rest of the string is used.
				int slash = picUrl.lastIndexOf('/');
				int dot = picUrl.lastIndexOf('.');
				if (dot <= slash) {
					dot = picUrl.length();
				}
				String aid =
						picUrl.substring(slash + 1, dot)
						      .replace("/", "");
				ThreadPools.execute(new UserOperationTask(this.activity,
						"2001" + "_" + this.activity.programId + "_" + aid));
				return;
			default:
		}
	}
}
