/*
 * Handles a click on a chat message item, choosing the action from its content. A share URL
 * containing ".amr" is a voice clip: a cached or local file is played through
 * ChatListAdapter.playVoice, while a remote clip without a usable cache is passed to a
 * DownloadTask thread. Otherwise, level 1 items queue a util DownloadTask and open a page chosen
 * by the item's count. Level 5 items look up a prize row in LocalDataStore and then open it, show
 * a message or send the user to login. Other levels do nothing.
 */
package com.torvatix.android.centrer.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.torvatix.android.centrer.activity.GameEggActivity;
import com.torvatix.android.centrer.activity.LeaveMessageActivity3;
import com.torvatix.android.centrer.activity.LoginActivity;
import com.torvatix.android.centrer.activity.MainActivity;
import com.torvatix.android.centrer.activity.PrivateMenony;
import com.torvatix.android.centrer.activity.VoteActivity;
import com.torvatix.android.centrer.config.GlobalConfig;
import com.torvatix.android.centrer.db.LocalDataStore;
import com.torvatix.android.centrer.model.ItemInfo2;
import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.centrer.util.UserOperationTask;
import com.torvatix.android.core.config.AppConfig;

import java.io.File;
import java.io.Serializable;
import java.util.List;

/**
 * 消息项点击处理: 播放或下载语音, 或按类型跳转到对应页面
 * 
 * 
 */
final class ItemActionClickListener implements View.OnClickListener {

	ItemActionClickListener(ChatListAdapter chatlistadapter, ItemInfo2 item,
			int position) {
		owner = chatlistadapter;
		this.item = item;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// This test comes before the level checks, so voice items never reach the level branches.
		if (this.item.getShareUrl().contains(".amr")) {
			if (this.item.getShareUrl().contains("http://")) {
				// The cache file is named from the URL's hashCode, so the same URL always maps to
				// the same file. A negative hash gives a leading '-' in the name.
				String path = GlobalConfig.voiceDirectory
						+ this.item.getShareUrl().hashCode() + ".amr";
				if (!new File(GlobalConfig.voiceDirectory).exists())
					new File(GlobalConfig.voiceDirectory).mkdirs();
				// A zero-length file counts as missing, so an empty leftover goes to the download
				// path instead of being played.
				if (new File(path).exists() && new File(path).length() > 0L) {

					((ItemInfo2) owner.items.get(position)).setEnabled(true);
					owner.notifyDataSetChanged();
					ChatListAdapter.playVoice(owner, path, position, null); // 播放选择ITEM的语音
				} else {

					// Marks the item visible and refreshes the list before starting the
					// DownloadTask thread with the target path and item.
					this.item.setVisible(true);
					owner.notifyDataSetChanged();
					(new Thread(new DownloadTask(this,
							position, path, this.item))).start();
				}
			} else if (new File(this.item.getShareUrl()).exists() && new File(this.item.getShareUrl()).length() > 0L) {
					((ItemInfo2) owner.items.get(position)).setEnabled(true);
					owner.notifyDataSetChanged();
					ChatListAdapter.playVoice(owner, this.item.getShareUrl(),
							position, null); // 播放选择ITEM的语音
			}
		}else if (this.item.getLevel() == 1) {
			// The count holds the action type and the url holds the program id. A null, empty or
			// "0" program id falls back to the author.
			int detailid = this.item.getCount();
			String programId = this.item.getUrl();

			if (programId == null || programId.equals("") || programId.equals("0"))
				programId = this.item.getAuthor();
			Intent intent = new Intent();
			// For example, author "a", count 2 and url "7" give "hd_a_2_7"; with url "0" the
			// result is "hd_a_2_a".
			String taskid = "hd_" + this.item.getAuthor() + "_" + detailid + "_"
					+ programId;
			switch (detailid) {
			default:
				break;

			case 1:
				// This runs only when the program id did not fall back to the author. It casts the
				// context to LeaveMessageActivity3 and finishes it after starting the new one, so
				// this case needs the adapter to be hosted by that activity.
				if (!programId.equals(this.item.getAuthor())) {
					ThreadPools.execute((new com.torvatix.android.centrer.util.DownloadTask(taskid,
							owner.context, false)));
					intent.setClass(owner.context, LeaveMessageActivity3.class);
					intent.putExtra("programid", programId + "");
					owner.context.startActivity(intent);

					((LeaveMessageActivity3) owner.context).finish();
				}
				break;

			case 2:
				ThreadPools.execute((new com.torvatix.android.centrer.util.DownloadTask(taskid,
						owner.context, false)));

				intent.setClass(owner.context, VoteActivity.class);
				intent.putExtra("programid", programId + "");
				owner.context.startActivity(intent);
				break;

			case 101:
				ThreadPools.execute((new com.torvatix.android.centrer.util.DownloadTask(taskid,
						owner.context, false)));

				intent.setClass(owner.context, MainActivity.class);
				intent.putExtra("programid", programId + "");
				owner.context.startActivity(intent);
				break;

			case 5:
				// Opens login only when loginState is "0". This case queues no DownloadTask and
				// otherwise does nothing.
				if (AppConfig.loginState.equals("0")) {

					AppConfig.statsTag = "ChatMsgViewAdapter";
					ThreadPools
							.execute((new UserOperationTask(owner.context,
									"6001" + "_"
											+ AppConfig.statsTag)));
					intent.setClass(owner.context, LoginActivity.class);
					owner.context.startActivity(intent);
				}
				break;

			case 103: 
				ThreadPools.execute((new com.torvatix.android.centrer.util.DownloadTask(taskid,
						owner.context, false)));

				intent.setClass(owner.context, GameEggActivity.class);
				intent.putExtra("programid", programId + "");
				owner.context.startActivity(intent);
				break;
			}
		} else if (this.item.getLevel() == 5) {
			// An empty userId goes straight to login, before any database lookup.
			if (AppConfig.userId.equals("")) {
				AppConfig.statsTag = "ChatMsgViewAdapter";
				ThreadPools
				.execute((new UserOperationTask(owner.context,
						"6001" + "_"
								+ AppConfig.statsTag)));
				Intent intent = new Intent();
				intent.setClass(owner.context, LoginActivity.class);
				owner.context.startActivity(intent);
			} else {
				int detailid = this.item.getCount();
				// Creates the LocalDataStore lazily and keeps it on the adapter, so later clicks
				// reuse it.
				if (owner.playbackHelper == null)
					owner.playbackHelper = new LocalDataStore(
							owner.context);
				// The query is keyed by loginState, or "-1" when that is empty, and by the item's
				// count as the prize id.
				List winPricelis = owner.playbackHelper
						.queryWinPrices(
								"select * from winPrice where suer_id = ? and id=?",
								new String[] {
										AppConfig.loginState
												.equals("") ? "-1"
												: AppConfig.loginState,
										detailid + "" });
				// A null result leaves the click without effect. With loginState "0" and rows
				// found, the first row opens. With another state and no rows, the "not this
				// account" message shows. With "0" and no rows, a login prompt shows and login
				// opens. The remaining case, another state with rows, also opens the first row.
				if (winPricelis != null) {
					if (AppConfig.loginState.equals("0")
							&& winPricelis.size() > 0) {
						Intent intent = new Intent(owner.context,
								PrivateMenony.class);
						intent.putExtra("programid",
								(Serializable) winPricelis
										.get(0));
						owner.context.startActivity(intent);
					} else if (!AppConfig.loginState
							.equals("0")
							&& winPricelis.size() == 0) {
						Toast.makeText(owner.context, "此奖不属于此账户，请您更换账户后重试。", 2000)
						.show();
					} else if (AppConfig.loginState.equals("0")
							&& winPricelis.size() == 0) {
						Toast.makeText(owner.context, "请您先登录,之后查看中奖详情", 2000)
						.show();
						AppConfig.statsTag = "ChatMsgViewAdapter";
						ThreadPools
								.execute((new UserOperationTask(
										owner.context, "6001"
												+ "_"
												+ AppConfig.statsTag)));
						Intent intent = new Intent();
						intent.setClass(owner.context,
								LoginActivity.class);
						owner.context.startActivity(intent);
					} else {
						Intent intent = new Intent(owner.context,
								PrivateMenony.class);
						intent.putExtra("programid",
								(Serializable) winPricelis
										.get(0));
						owner.context.startActivity(intent);
					}
				}
			}
		}
	}

	private final ItemInfo2 item;
	final ChatListAdapter owner;
	private final int position;
}
