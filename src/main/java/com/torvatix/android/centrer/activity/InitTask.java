/*
 * Fetches messages for MyinformationActivity on the calling thread, then posts message 8 to its UI
 * handler. The message goes out only after the fetch returns.
 */
package com.torvatix.android.centrer.activity;

import android.os.Message;

final class InitTask implements Runnable {

	@Override
	public final void run() {
		this.activity.fetchMessages();
		Message message = this.activity.uiHandler
				.obtainMessage();
		message.what = 8;
		this.activity.uiHandler.sendMessage(message);
	}

	InitTask(MyinformationActivity activity) {
		this.activity = activity;
	}

	final MyinformationActivity activity;
}
