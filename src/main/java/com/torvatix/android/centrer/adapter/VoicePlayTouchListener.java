/*
 * Handles touches on a voice bubble. A press starts a VoicePressDelayRunnable, which posts message
 * 2 after about a second unless the flag is cleared. A release within one second clears the flag,
 * cancels everything pending on playHandler, swaps the layout's status children and plays the
 * clip. A key starting with "url-" is resolved to a cached .amr file, downloaded first if missing.
 * Both the sub-item and the tag are then rewritten to the local path, so later taps take the local
 * branch.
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

final class VoicePlayTouchListener implements View.OnTouchListener {

	VoicePlayTouchListener(ChatListAdapter chatlistadapter,
			LinearLayout linearlayout, ItemInfo2 item, int position,
			int clickindex) {
		owner = chatlistadapter;
		layout = linearlayout;
		this.item = item;
		this.clickindex = clickindex;
		this.position = position;
		this.clicktime = 0L;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			clicktime = System.currentTimeMillis();
			ChatListAdapter.autoPlayEnabled = true;
			(new Thread(
					new VoicePressDelayRunnable(
							this, clickindex, v))).start();

		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			long time = (System.currentTimeMillis() - clicktime) / 1000L;
			if (time < 1L) {
				ChatListAdapter.autoPlayEnabled = false;
				// Drops every pending callback and message on playHandler, including those from
				// earlier taps, before this clip is queued.
				owner.playHandler.removeCallbacksAndMessages(null);
				// The layout must have at least four children: child 1 is hidden and child 3 is
				// shown.
				layout.getChildAt(1).setVisibility(View.GONE);
				layout.getChildAt(3).setVisibility(View.VISIBLE);
				owner.notifyDataSetChanged();
				String voicepath = ((ItemInfo) layout
						.getTag()).getKey();
				if (voicepath.startsWith("url-")) {
					final String urlpath = voicepath.substring(4);
					final String savepath = Environment
							.getExternalStorageDirectory()
							+ "/data//torvatix/voice/";
					File folder = new File(savepath);
					if (!folder.exists())
						folder.mkdirs();
					// The cache file is named by the URL's hashCode, so each URL maps to a single
					// cache file.
					final File savefile = new File(
							savepath, String.valueOf(urlpath
									.hashCode())
									+ ".amr");
					((ItemInfo2) this.item.getSubItems().get(
							this.position))
							.setShareUrl(savefile.getAbsolutePath());
					
					((ItemInfo) layout
							.getTag())
							.setKey(savefile
									.getAbsolutePath());
					// A non-empty cached file posts straight to playHandler. Otherwise the
					// download thread posts the same message once it finishes.
					if (savefile.exists() && savefile.length() != 0L) {
						
						Message msg = new Message();
						msg.arg1 = clickindex;
						msg.arg2 = position;
						msg.obj = layout;
						owner.playHandler.sendMessage(msg);
					} else {
						
						new Thread(
								new VoiceDownloadRunnable2(
										this, clickindex,
										position,
										layout, urlpath,
										savefile)).start();
					}
				} else {
					
					// A key without the prefix is treated as a local path and played at once.
					ChatListAdapter.playVoice(owner,
							((ItemInfo) layout
									.getTag()).getKey(),
							clickindex, layout); // 播放选择ITEM的语音
				}
			}
		}
		return true;
	}

	ChatListAdapter owner;
	private final LinearLayout layout;
	private final ItemInfo2 item;
	private final int clickindex, position;
	long clicktime;
}
