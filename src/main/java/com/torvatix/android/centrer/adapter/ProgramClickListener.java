/*
 * Click handler for a message row that routes on the item's content. A share URL containing .amr
 * is treated as a voice clip: remote clips are cached by hash code and played at once or fetched
 * by AudioDownloadTask2, and local ones are played if present. Level 1 items open a screen chosen
 * by getCount, usually after queuing a DownloadTask. Level 5 items look up a prize row in
 * LocalDataStore and open its details or send the user to login.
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
import com.torvatix.android.centrer.util.DownloadTask;
import com.torvatix.android.core.config.AppConfig;

import java.io.File;
import java.io.Serializable;
import java.util.List;

//消息点击事件:语音播放、跳转、中奖详情
final class ProgramClickListener implements View.OnClickListener {
	final MessageListAdapter2 adapter;
	private final ItemInfo2 item;
	private final int position;

	ProgramClickListener(MessageListAdapter2 adapter,
			ItemInfo2 item, int position) {
		this.adapter = adapter;
		this.item = item;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		// Any share URL containing .amr takes this branch whatever the level; getShareUrl must not
		// return null here.
		if (item.getShareUrl().contains(".amr")) {
			if (item.getShareUrl().contains("http://")) {// 网络资源
				// voiceDirectory is joined without a separator, so it must end in one; a hash of
				// -12345 gives voiceDirectory + "-12345.amr".
				String file_url = GlobalConfig.voiceDirectory
						+ item.getShareUrl().hashCode() + ".amr";
				// The directory is created first so the download thread can open its output file
				// there.
				if (!new File(GlobalConfig.voiceDirectory).exists()) {
					new File(GlobalConfig.voiceDirectory).mkdirs();
				}
				// 资源已存在
				if (new File(file_url).exists()
						&& new File(file_url).length() > 0) {
					((ItemInfo2) adapter.items.get(position)).setEnabled(true);//设置点击语音后状态指示
					// Only a non-empty cached file counts, so a zero-length leftover leads to a
					// fresh download. The row at position is marked enabled before the refresh and
					// playback.
					adapter.notifyDataSetChanged();	
					MessageListAdapter2.playVoice(adapter, file_url, position, null);
				} else {// 采用线程下载
					// The row is redrawn in its waiting state, and AudioDownloadTask2 later posts
					// the position and path to playHandler.
					item.setVisible(true);
					adapter.notifyDataSetChanged();
					new Thread(new AudioDownloadTask2(
							this, position, file_url, item)).start();
				}
			} else {
				// A non-http path is used directly as a local file; if it is missing or empty, the
				// click does nothing.
				if (new File(item.getShareUrl()).exists()
						&& new File(item.getShareUrl()).length() > 0) {// 本地资源存在
					// 播放
					((ItemInfo2) adapter.items.get(position)).setEnabled(true);//设置点击语音后状态指示
					adapter.notifyDataSetChanged();	
					MessageListAdapter2.playVoice(adapter, item.getShareUrl(), position, null);
				}
			}
		}

		else if (item.getLevel() == 1)// 点击跳转（留言板、投票、登录、主界面、砸金蛋）
		{
			Intent intent;
			// getCount picks the target screen and getUrl gives the id. A null, empty or "0" id
			// falls back to getAuthor, so url "0" with author "77" makes cheerid "77".
			int msgType = item.getCount();
			String cheerid = item.getUrl();
			String msgContent = item.getAuthor();
			String fileName = null;
			if (null != cheerid) {
				if ((cheerid.equals("")) || (cheerid.equals("0"))) {
					cheerid = msgContent;
				}
			} else {
				cheerid = msgContent;
			}
			intent = new Intent();
			// For author 77, type 2 and id 15, this gives "hd_77_2_15", the name handed to
			// DownloadTask.
			fileName = "hd_" + item.getAuthor() + "_" + msgType + "_"
					+ cheerid;
			switch (msgType) {// 留言板
			case 1:
				// Type 1 acts only when getUrl supplied an id distinct from the author. It also
				// casts the context to LeaveMessageActivity3 and finishes it, so that activity
				// must host this adapter.
				if (!cheerid.equals(item.getAuthor())) {
					DownloadTask j = new DownloadTask(
							fileName, adapter.context, false);

					ThreadPools.execute(j);
					intent.setClass(adapter.context,
							LeaveMessageActivity3.class);
					intent.putExtra("programid", "" + cheerid);
					adapter.context.startActivity(intent);
					((LeaveMessageActivity3) adapter.context).finish();
					break;
				}
				break;
			case 2:// 投票
				DownloadTask j2 = new DownloadTask(
						fileName, adapter.context, false);
				ThreadPools.execute(j2);
				intent.setClass(adapter.context,
						VoteActivity.class);
				intent.putExtra("programid", "" + cheerid);
				adapter.context.startActivity(intent);
				break;

			case 5:// 登录
				// Login opens only while loginState is "0". A UserOperationTask tagged
				// "6001_ChatMsgViewAdapter" is queued first; any type not listed does nothing.
				if (AppConfig.loginState.equals("0")) {
					// 跳转到登录页面
					AppConfig.statsTag = "ChatMsgViewAdapter";
					UserOperationTask myThread = new UserOperationTask(
							adapter.context, "6001" + "_"
									+ AppConfig.statsTag);
					ThreadPools.execute(myThread);
					intent.setClass(adapter.context, LoginActivity.class);
					adapter.context.startActivity(intent);
				}
				break;

			case 101:// 主界面
				DownloadTask j101 = new DownloadTask(
						fileName, adapter.context, false);
				ThreadPools.execute(j101);
				intent.setClass(adapter.context, MainActivity.class);
				intent.putExtra("programid", "" + cheerid);
				adapter.context.startActivity(intent);
				break;

			case 103:// 砸金蛋的游戏
				DownloadTask j103 = new DownloadTask(
						fileName, adapter.context, false);
				ThreadPools.execute(j103);
				intent.setClass(adapter.context,
						GameEggActivity.class);
				intent.putExtra("programid", "" + cheerid);
				adapter.context.startActivity(intent);
				break;

			}
		}

		else if (item.getLevel() == 5) // 查询中奖名单是否属于个人用户
		{
			// An empty userId goes straight to login, without touching the database.
			if (AppConfig.userId.equals("")) {
				AppConfig.statsTag = "ChatMsgViewAdapter";
				UserOperationTask myThread = new UserOperationTask(
						adapter.context, "6001" + "_"
								+ AppConfig.statsTag);
				ThreadPools.execute(myThread);
				Intent intent = new Intent();
				intent.setClass(adapter.context, LoginActivity.class);
				adapter.context.startActivity(intent);
			} else {
				int id = item.getCount();
				// The LocalDataStore is created on first use and kept on the adapter for later
				// clicks.
				if (adapter.loader == null)
					adapter.loader = new LocalDataStore(
							adapter.context);

				// The query uses loginState, not userId; an empty state becomes "-1". For example,
				// state "0" and count 8 give params {"0", "8"}.
				String user = AppConfig.loginState;
				if (user.equals("")) {
					user = "-1";
				}
				final String[] params = new String[] { user, id + "" };
				final List winList = adapter.loader
						.queryWinPrices(
								"select * from winPrice where suer_id = ? and id=?",
								params);
				// A null result does nothing. State "0" with a row opens the details. Another
				// state with no row shows the wrong-account toast. State "0" with no row toasts
				// and opens login. Any other state with a row also opens the details.
				if (winList != null) {
					if (AppConfig.loginState.equals("0")
							&& winList.size() > 0) {
						// The first row is cast to Serializable for the extra, so rows from
						// queryWinPrices must implement it.
						Intent intent = new Intent(
								adapter.context, PrivateMenony.class);
						// 传递参数
						intent.putExtra("programid", (Serializable) winList
								.get(0));
						adapter.context.startActivity(intent);
					} else if (!AppConfig.loginState.equals("0")
							&& winList.size() == 0) {
						Toast.makeText(adapter.context,
								"此奖不属于此账户，请您更换账户后重试。",
								2000).show();
					} else if (AppConfig.loginState.equals("0")
							&& winList.size() == 0) {
						Toast.makeText(adapter.context,
								"请您先登录,之后查看中奖详情", 2000)
								.show();

						// 跳转到登录页面
						AppConfig.statsTag = "ChatMsgViewAdapter";
						UserOperationTask myThread = new UserOperationTask(
								adapter.context, "6001"
										+ "_"
										+ AppConfig.statsTag);
						ThreadPools.execute(myThread);
						Intent intent = new Intent();
						intent.setClass(adapter.context,
								LoginActivity.class);
						adapter.context.startActivity(intent);

					} else {
						Intent intent = new Intent(
								adapter.context, PrivateMenony.class);
						// 传递参数
						intent.putExtra("programid", (Serializable) winList
								.get(0));
						adapter.context.startActivity(intent);
					}
				}
			}
		}
	}
}
