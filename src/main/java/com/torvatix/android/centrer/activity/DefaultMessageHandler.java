/*
 * Handler bound to a LeaveMessageActivity3 whose switch has no cases, so every message goes to the
 * base Handler and is otherwise ignored.
 */
package com.torvatix.android.centrer.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
final class DefaultMessageHandler extends Handler {
	final LeaveMessageActivity3 activity;

	DefaultMessageHandler(LeaveMessageActivity3 activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		}
	}
}
