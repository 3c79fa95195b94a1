/*
 * Sends content through an HttpHelper kept in the adapter's shared mediaTask field, which is
 * created when absent and cleared after the fetch. It then reports to the adapter's handler: 26
 * with arg1 set to the given what when the reply contains "200", otherwise 25.
 */
package com.torvatix.android.centrer.adapter;

import android.os.Message;

import com.torvatix.android.centrer.http.HttpHelper;

final class SendMessageRunnable implements Runnable {
	final MessageAdapter adapter;
	private final String content;
	private final int what;

	SendMessageRunnable(MessageAdapter paramAdapter, String paramString, int paramInt) {
		
		this.adapter = paramAdapter;
		this.content = paramString;
		this.what = paramInt;
	}

	public final void run() {
		try {

			if (adapter.mediaTask == null) {
				adapter.mediaTask = new HttpHelper();
			}
			
			String str = adapter.mediaTask.fetchText(content, adapter.context);
			
			if (adapter.mediaTask != null) {
				adapter.mediaTask = null;
			}
			
			if (!str.contains("200")) {
				adapter.handler.sendEmptyMessage(25);
			} else {
				Message m = new Message();
				m.what = 26;
				m.arg1 = what;
				adapter.handler.sendMessage(m);
			}

		} catch (Exception e) {
			// Any exception, including one thrown by fetchText, also reports 25.
			adapter.handler.sendEmptyMessage(25);
			e.printStackTrace();
		}
	}
}
