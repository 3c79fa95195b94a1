/*
 * Tells a tap on a voice bubble from a long press the same way the image listener does. A tap
 * under one second clears autoPlay and any pending refreshHandler work, hides the layout's second
 * child and shows its fourth. It then either plays a local path through MessageAdapter.playVoice
 * or, for a "url-" key, resolves a cache file and sends a refresh message, after
 * VoiceDownloadRunnable fetches the file if needed.
 */
package com.torvatix.android.centrer.adapter;

import android.os.Environment;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.torvatix.android.centrer.model.ItemInfo;
import com.torvatix.android.centrer.model.ItemInfo2;

import java.io.File;

final class VoiceTouchListener implements View.OnTouchListener {
	final MessageAdapter owner;
	
	private final LinearLayout layout;
	private final ItemInfo2 message;
	private final int position;
	private final int index;
	long pressTime;
	
	VoiceTouchListener(MessageAdapter owner, LinearLayout layout,
			ItemInfo2 message, int position, int index) {
		this.owner = owner;
		this.layout = layout;
		this.message = message;
		this.position = position;
		this.index = index;
		this.pressTime = 0;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			pressTime = System.currentTimeMillis();
			MessageAdapter.autoPlay = true;
			new Thread(new VoiceLongPressRunnable(this, index, view)).start();
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			long currentTime = System.currentTimeMillis();
			long seconds = (currentTime - pressTime) / 1000;
			if (seconds < 1) {
				MessageAdapter.autoPlay = false;
				// Passing null removes every pending callback and message from refreshHandler.
				owner.refreshHandler.removeCallbacksAndMessages(null);
				layout.getChildAt(1).setVisibility(View.GONE);
				layout.getChildAt(3).setVisibility(View.VISIBLE);
				owner.notifyDataSetChanged();

				// The layout's tag must be an ItemInfo whose key is either a local path or "url-"
				// followed by the remote address.
				String key = ((ItemInfo) layout.getTag()).getKey();
				if (key.startsWith("url-")) {
					String url = key.substring(4);
					String str = Environment.getExternalStorageDirectory()
							+ "/data//torvatix/voice/";
					File fileDir = new File(str);
					if (!fileDir.exists()) {
						fileDir.mkdirs();
					}
					// The file name comes from the url's hashCode, so one url always maps to one
					// file. The tag and sub-item are repointed to that path before any download,
					// so later taps take the playVoice branch.
					File file = new File(str, url.hashCode() + ".amr");
					((ItemInfo2) message.getSubItems()
							.get(position))
							.setShareUrl(file
									.getAbsolutePath());
					((ItemInfo) layout.getTag())
							.setKey(file.getAbsolutePath());
					// An existing non-empty file skips the download and goes straight to the
					// refresh message.
					if (file.exists() && file.length() != 0) {
						Message msg = new Message();
						msg.arg1 = index;
						msg.arg2 = position;
						msg.obj = layout;
						owner.refreshHandler.sendMessage(msg);
					} else {
						new Thread(new VoiceDownloadRunnable(this, index, position, layout, url, file)).start();
					}
					return true;
				} else {
					MessageAdapter.playVoice(owner, ((ItemInfo) layout
							.getTag()).getKey(), index,
							layout);
				}
			}
		}
		return true;
	}

}
