/*
 * Picks a click action for a MediaListAdapter row from the message's fields. If the share URL
 * contains ".amr", it is treated as a local voice file: a non-empty file marks the row enabled and
 * starts MediaListAdapter.playVoice. Otherwise, level 1 messages use their count value to choose
 * an activity to open, usually after queuing a DownloadTask on ThreadPools. Level 5 messages
 * either send the user to LoginActivity or look up a prize record in the local winPrice table.
 */
package com.torvatix.android.centrer.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.torvatix.android.centrer.activity.GameEggActivity;
import com.torvatix.android.centrer.activity.LeaveMessageActivity;
import com.torvatix.android.centrer.activity.LoginActivity;
import com.torvatix.android.centrer.activity.MainActivity;
import com.torvatix.android.centrer.activity.PrivateMenony;
import com.torvatix.android.centrer.activity.VoteActivity;
import com.torvatix.android.centrer.db.LocalDataStore;
import com.torvatix.android.centrer.model.ItemInfo2;
import com.torvatix.android.centrer.util.DownloadTask;
import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.centrer.util.UserOperationTask;
import com.torvatix.android.core.config.AppConfig;

import java.io.File;
import java.io.Serializable;
import java.util.List;

final class ItemClickListener implements View.OnClickListener {
	final MediaListAdapter adapter;
	
	private final ItemInfo2 message;
	private final int position;

	ItemClickListener(MediaListAdapter adapter, ItemInfo2 message, int position) {
		this.adapter = adapter;
		this.message = message;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		if (message.getShareUrl().contains(".amr")) {// 目前只支持语音播放

			// A missing or zero-length file ends the click with no state change, so a zero-byte
			// file is never handed to playVoice.
			if (!new File(message.getShareUrl()).exists()
					|| new File(message.getShareUrl()).length() <= 0) {
				return;
			}

			((ItemInfo2)adapter.items.get(position))
					.setEnabled(true);
			// The item at this position in adapter.items is flagged enabled first, so this refresh
			// redraws the row with the flag set before playback starts.
			adapter.notifyDataSetChanged();

			MediaListAdapter.playVoice(adapter, message.getShareUrl(), position);

		} else {
			if (message.getLevel() == 1) {
				// For level 1, count holds the target type, url holds the key and author holds the
				// fallback key.
				int h_type = message.getCount(); 
				String h_key = message.getUrl();
				String h_value = message.getAuthor();
				// A null, empty or "0" url falls back to the author; for example, author "7" with
				// url "0" gives h_key "7".
				if(h_key == null || h_key.equals("") || h_key.equals("0")) 
					h_key = h_value;
				
				Intent itent = new Intent();
				// This joins author, type and key; for example, author "7", type 2 and key "7"
				// give "hd_7_2_7".
				String _f_type = "hd_" + message.getAuthor() + "_" + h_type +"_"
				+ h_key;
				// Any type value other than the five listed cases does nothing.
				switch (h_type) {
				case 101:
					itent.setClass(adapter.context, MainActivity.class);
					itent.putExtra("programid", h_key + "");
					ThreadPools.execute(new DownloadTask(
							_f_type, adapter.context, false));
					adapter.context.startActivity(itent);
					break;
				case 1://留言
					// When the key equals the author, including after the fallback above, nothing
					// happens. Otherwise the context is cast to LeaveMessageActivity and finished,
					// so this case needs the adapter's context to be that activity.
					if(!h_key.equals(message.getAuthor())) {
						ThreadPools.execute(new DownloadTask(
								_f_type, adapter.context, false));
						itent.setClass(adapter.context, LeaveMessageActivity.class);
						itent.putExtra("programid", h_key + "");
						adapter.context.startActivity(itent);
						((LeaveMessageActivity) adapter.context).finish();
					}
					break;
				case 2://投票
					ThreadPools.execute(new DownloadTask(
							_f_type, adapter.context, false));
					itent.setClass(adapter.context, VoteActivity.class);
					itent.putExtra("programid", h_key + "");
					adapter.context.startActivity(itent);
					break;
				case 5:
					// The login screen opens only when loginState is "0"; any other value makes
					// type 5 do nothing.
					if (AppConfig.loginState.equals("0")) {
						AppConfig.statsTag = "ChatMsgViewAdapter";
						ThreadPools.execute(new UserOperationTask(
								adapter.context, "6001" + "_" + AppConfig.statsTag));
						itent.setClass(adapter.context, LoginActivity.class);
						adapter.context.startActivity(itent);
					}
					break;
				case 103://砸金蛋
					itent.setClass(adapter.context, GameEggActivity.class);
					itent.putExtra("programid", h_key + "");
					ThreadPools.execute(new DownloadTask(
							_f_type, adapter.context, false));
					adapter.context.startActivity(itent);
					break;
				}
			} else if (message.getLevel() == 5) {//查看中奖信息
				/*用户不是登陆的，直接弹到登陆界面*/
				if (AppConfig.userId.equals("")) {
					AppConfig.statsTag = "ChatMsgViewAdapter";
					ThreadPools.execute(new UserOperationTask(
							adapter.context, "6001" + "_" + AppConfig.statsTag));		
					Intent itent = new Intent();
					itent.setClass(adapter.context, LoginActivity.class);
					adapter.context.startActivity(itent);
				} else {
					int _id = message.getCount();
					// The LocalDataStore is created lazily and kept on the adapter for later
					// clicks.
					if (adapter.imageCache == null) {
						adapter.imageCache = new LocalDataStore(adapter.context);
					}
					
					String loginState = "";
					// An empty loginState is queried as "-1"; the message's count supplies the
					// record id.
					if (AppConfig.loginState.equals("")) {
						loginState = "-1";
					} else {
						loginState = AppConfig.loginState;
					}
					
					String value[] = new String[] { loginState, _id + "" };
					List mList = adapter.imageCache.queryWinPrices(
									"select * from winPrice where suer_id = ? and id=?",
									value);
					
					// A null result does nothing. With loginState "0", a hit opens PrivateMenony
					// with the first record, and a miss shows a toast and opens LoginActivity.
					// With any other state, a miss shows a toast and a hit opens PrivateMenony.
					if (mList != null) {
						if (AppConfig.loginState.equals("0") && mList.size() > 0) {
							Intent itent = new Intent(adapter.context,
									PrivateMenony.class);
							itent.putExtra("programid", (Serializable) mList.get(0));
							adapter.context.startActivity(itent);
						} else if (!AppConfig.loginState.equals("0")
								&& mList.size() == 0) {
							Toast.makeText(adapter.context, "此奖不属于此账户，请您更换账户后重试。", 2000).show();
						} else if (AppConfig.loginState.equals("0")
								&& mList.size() == 0) {
							Toast.makeText(adapter.context, "请您先登录,之后查看中奖详情", 2000).show();
							AppConfig.statsTag = "ChatMsgViewAdapter";
							ThreadPools.execute(new UserOperationTask(
									adapter.context, "6001" + "_" + AppConfig.statsTag));		
							Intent itent = new Intent();
							itent.setClass(adapter.context, LoginActivity.class);
							adapter.context.startActivity(itent);
						} else {
							Intent itent = new Intent(adapter.context,
									PrivateMenony.class);
							itent.putExtra("programid", (Serializable) mList.get(0));
							adapter.context.startActivity(itent);
						}
					}
				}
			}
		}
	}

}
