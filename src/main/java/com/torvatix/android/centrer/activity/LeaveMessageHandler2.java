/*
 * Applies, on LeaveMessageActivity's main thread, the results that worker threads and timers post
 * by message code. Codes 0 and 4 add a new outgoing image or voice item and start its upload. Code
 * 3 records the server id once a send succeeds, and 21 marks a failure. Codes 6 and 7 install
 * loaded messages and banners, and 26 deletes a local row. The list is a.messageData, and
 * positions carried in messages index into it, so items must only be appended or prepended as done
 * here.
 */
package com.torvatix.android.centrer.activity;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;
import android.widget.Toast;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.adapter.BannerAdapter3;
import com.torvatix.android.centrer.adapter.MediaListAdapter;
import com.torvatix.android.centrer.db.LocalDataStore;
import com.torvatix.android.centrer.model.ItemInfo2;
import com.torvatix.android.centrer.model.LeaveMessageAd;
import com.torvatix.android.centrer.util.CommonUtil;
import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.centrer.util.TimeUtils;
import com.torvatix.android.centrer.util.UserOperationTask;
import com.torvatix.android.core.config.AppConfig;

/**
 * LeaveMessageActivity's UI handler: what the send threads, load tasks, the recording timer and
 * the list adapter report (the codes LeaveMessageHandler4 handles on LeaveMessageActivity3).
 */
final class LeaveMessageHandler2 extends Handler {
	final LeaveMessageActivity activity;

	LeaveMessageHandler2(LeaveMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		LeaveMessageActivity a = activity;
		switch (msg.what) {
		case 0: {
			// nofile: the photo is being compressed, show it now; else upload the compressed copy
			if (msg.getData().getBoolean("nofile")) {
				ItemInfo2 item = new ItemInfo2();
				// Level 2 is used when there is no lastMessageId and 7 when replying to one. Case
				// 3 only sets the progress to 100% for these two levels.
				item.setLevel("".equals(a.lastMessageId) ? 2 : 7);
				item.setSortKey(TimeUtils.currentTimestamp());
				item.setPicture(AppConfig.loginState);
				item.setExtra("".equals(AppConfig.nickname) ? AppConfig.userId : AppConfig.nickname);
				item.setNote("".equals(AppConfig.avatarUrl) ? "http://" + a.app.getLoginName() + "/ia/p.png" : AppConfig.avatarUrl);
				item.setRemark(a.lastMessageId);
				item.setLabel(msg.getData().getString("imagePath"));
				item.setShareUrl(item.getLabel());
				item.setEditable(false);
				item.setAuthor(a.programId);
				// Owner holds the upload progress as text, starting at "0%".
				item.setOwner("0%");
				a.messageData.add(item);
				a.selectedIndex = a.messageData.size() - 1;
				a.messageAdapter = new MediaListAdapter(a, a.messageData, this, a.messageListView);
				a.messageListView.setAdapter(a.messageAdapter);
				a.messageListView.setSelection(a.messageData.size());
			} else {
				new ImageUploadThread2(a, msg.getData().getString("time"), a.selectedIndex, (byte) 0).start();
			}
			break;
		}
		case 1:
		case 8:
			Toast.makeText(a, "无文件", 1000).show();
			break;
		case 3: {
			int position = msg.getData().getInt("position");
			ItemInfo2 item = (ItemInfo2) a.messageData.get(position);
			// The server id arrives in "tempDatas" and is stored with setType. Clearing selected
			// undoes the failure mark that case 21 sets.
			item.setType(msg.getData().getInt("tempDatas"));
			item.setVisible(false);
			item.setSelected(false);
			if (item.getLevel() == 2 || item.getLevel() == 7) {
				item.setOwner("100%");
			}
			// The local store is created lazily, and each item is written to it only after the
			// server has accepted it.
			if (a.dbHelper == null) {
				a.dbHelper = new LocalDataStore(a.getApplicationContext());
			}
			a.dbHelper.insertChatMessage(item);
			a.messageAdapter.notifyDataSetChanged();
			break;
		}
		case 4: {
			// 录音到 60 秒：按松手时的方式发送；obj 为写留言页面带来的语音的时长
			if (msg.obj == null) {
				Toast.makeText(a, "录音时间到", 1000).show();
			}
			a.stopRecordingAnimation();
			a.recordHintText.setBackgroundResource(R.drawable.recording_bg_normal);
			a.recordEndTime = System.currentTimeMillis();
			a.resetTouchState();
			ItemInfo2 item = new ItemInfo2();
			item.setSortKey(TimeUtils.currentTimestamp());
			item.setExtra("".equals(AppConfig.nickname) ? AppConfig.userId : AppConfig.nickname);
			item.setNote("".equals(AppConfig.avatarUrl) ? "http://" + a.app.getLoginName() + "/ia/p.png" : AppConfig.avatarUrl);
			item.setEditable(false);
			item.setLevel(3);
			item.setPicture(AppConfig.loginState);
			// The duration is stored as digits followed by a double quote, such as 60". The send
			// thread cuts at that quote to get the audiotime "60", so the format must be kept.
			item.setIcon(msg.obj == null ? 60 + "\"" : (String) msg.obj);
			item.setShareUrl(Environment.getExternalStorageDirectory() + "/data/torvatix/voice/" + a.voiceFileName);
			item.setAuthor(a.programId);
			a.messageData.add(item);
			if (a.messageAdapter == null) {
				a.messageAdapter = new MediaListAdapter(a, a.messageData, this, a.messageListView);
				a.messageListView.setAdapter(a.messageAdapter);
			}
			a.messageAdapter.notifyDataSetChanged();
			a.messageListView.setSelection(a.messageData.size());
			a.recordingPanel.setVisibility(View.GONE);
			// The new item is last in the list, so its position is size minus one, and results for
			// it come back with that index.
			new MessageSendThread3(a, 3, item, "", a.messageData.size() - 1, (byte) 0).start();
			break;
		}
		case 5:
			if (a.messageAdapter != null) {
				a.messageAdapter.notifyDataSetChanged();
			}
			break;
		case 6:
			// arg1 2: older messages go in front; otherwise newer ones are appended
			if (msg.arg1 == 2) {
				a.messageData.addAll(0, a.listItems);
			} else {
				a.messageData.addAll(a.listItems);
			}
			a.listItems.clear();
			a.messageAdapter = new MediaListAdapter(a, a.messageData, this, a.messageListView);
			a.messageListView.setAdapter(a.messageAdapter);
			a.messageListView.setSelection(a.itemCount);
			a.loadingBar.setVisibility(View.GONE);
			a.finishRefresh();
			break;
		case 7:
			if (a.fetchedMessages != null && a.fetchedMessages.size() > 0) {
				a.galleryView.setVisibility(View.VISIBLE);
				a.bannerAdapter = new BannerAdapter3(a.getApplicationContext(), a.fetchedMessages);
				a.galleryView.setAdapter(a.bannerAdapter);
				// The start is rounded down to a multiple of the banner count, which makes it line
				// up with the first banner. For example, 4 banners give 1073741820.
				int start = 1073741823 / a.fetchedMessages.size() * a.fetchedMessages.size();
				a.galleryView.setSelection(start);
				String picUrl = ((LeaveMessageAd) a.fetchedMessages.get(0)).getPicUrl();
				int slash = picUrl.lastIndexOf('/');
				int dot = picUrl.lastIndexOf('.');
				// The ad id is the file name of the first banner's URL without its extension. For
				// example, ".../ad/123.jpg" gives "123". When there is no dot after the last
				// slash, the name runs to the end.
				String aid = picUrl.substring(slash + 1, dot > slash ? dot : picUrl.length()).replace("/", "");
				ThreadPools.execute(new UserOperationTask(a, "2001_" + a.programId + "_" + aid));
			} else {
				a.galleryView.setVisibility(View.GONE);
			}
			break;
		case 9:
			CommonUtil.showNetworkSettingDialog(a);
			break;
		case 11:
			a.messageAdapter.notifyDataSetChanged();
			// After a refresh the list's saved scroll state from "state" is restored, so the view
			// does not jump.
			a.messageListView.onRestoreInstanceState((Parcelable) msg.getData().getParcelable("state"));
			break;
		case 20:
			a.messageListView.setSelection(a.messageData.size());
			break;
		case 21:
			// arg1 is the failed item's position. The bounds check skips positions the list no
			// longer has.
			if (msg.arg1 < a.messageData.size()) {
				((ItemInfo2) a.messageData.get(msg.arg1)).setSelected(true);
				a.messageAdapter.notifyDataSetChanged();
			}
			break;
		case 22: {
			int index = msg.getData().getInt("re_index");
			// A resend goes out as type 1 with the item's shareUrl as the content, and reports
			// against the same index.
			new MessageSendThread3(a, 1, null, ((ItemInfo2) a.messageData.get(index)).getShareUrl(), index, (byte) 0).start();
			break;
		}
		case 25:
			Toast.makeText(a, "服务器删除失败", 1000).show();
			break;
		case 26:
			// arg1 is the local row id. Both id and programId must match before the row is
			// removed.
			a.dbHelper.executeQuietly("delete from chatMsgTable where id=? and programid=?",
					new String[] { String.valueOf(msg.arg1), a.programId });
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
