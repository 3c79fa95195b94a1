/*
 * Handler that, for message 1 only, moves the ad gallery to the position in the message's pos
 * extra and logs a click statistic for the ad at that position. It runs on the looper of the
 * thread that constructs it.
 */
package com.torvatix.android.centrer.activity;

import android.os.Handler;
import android.os.Message;

import com.torvatix.android.centrer.model.LeaveMessageAd;
import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.centrer.util.UserOperationTask;

/**
 * 选中处理
 */
final class SelectionHandler extends Handler {

	final CCTVNewsActivity activity;

	/**
	 * Instantiates a new message handler.
	 */
	SelectionHandler(CCTVNewsActivity paramCCTVNewsActivity) {
		activity = paramCCTVNewsActivity;
	}


	/* (non-Javadoc)
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {

		case 1:
			try {
				activity.homeGallery.setSelection(message.getData().getInt("pos"));
				if (activity.messageList != null) {
					// The position is taken modulo the list size, so gallery positions past the
					// end map back onto the ads. The ad id is the picture's file name without
					// extension; for example, x/ads/spring.png gives spring.
					String picUrl = ((LeaveMessageAd) activity.messageList
							.get(message.getData().getInt("pos")
									% activity.messageList.size())).getPicUrl();
					String adClick = picUrl.substring(picUrl.lastIndexOf('/'),
							picUrl.lastIndexOf('.')).replace("/", "");
					ThreadPools.execute(new UserOperationTask(activity,
							"2001_" + activity.programId + "_" + adClick));
				}
			} catch (Exception localException) {
				// Any failure, such as an empty list or a URL with no slash or dot, is only
				// logged, and the gallery selection already made is kept.
				localException.printStackTrace();
			}
			break;
		
		}
	}
}
