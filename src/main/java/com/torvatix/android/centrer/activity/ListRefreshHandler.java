/*
 * Applies, on LeaveMessageActivity2's main thread, what its send threads, loaders and recording
 * timer post by message code. It mirrors LeaveMessageHandler2 on a.messages, with
 * MessageSendThread4 for sends. It has no photo case 0. Its voice case 4 always treats the message
 * as the 60-second limit, and it writes through chatDb without creating it. Positions in messages
 * index a.messages, so the list must only grow at its ends.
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
import com.torvatix.android.centrer.model.ItemInfo2;
import com.torvatix.android.centrer.model.LeaveMessageAd;
import com.torvatix.android.centrer.util.CommonUtil;
import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.centrer.util.TimeUtils;
import com.torvatix.android.centrer.util.UserOperationTask;
import com.torvatix.android.core.config.AppConfig;

/**
 * LeaveMessageActivity2's UI handler: what the send threads, load tasks, the recording timer and
 * the list adapter report (the codes LeaveMessageHandler4 handles on LeaveMessageActivity3).
 */
final class ListRefreshHandler extends Handler {
	final LeaveMessageActivity2 activity;

	ListRefreshHandler(LeaveMessageActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		LeaveMessageActivity2 a = activity;
		switch (msg.what) {
		case 1:
		case 8:
			Toast.makeText(a, "无文件", 1000).show();
			break;
		case 3: {
			int position = msg.getData().getInt("position");
			// "position" is the index the send thread was given when the item was appended. The
			// server id in "tempDatas" is kept through setType.
			ItemInfo2 item = a.messages.get(position);
			item.setType(msg.getData().getInt("tempDatas"));
			item.setVisible(false);
			item.setSelected(false);
			if (item.getLevel() == 2 || item.getLevel() == 7) {
				item.setOwner("100%");
			}
			// This needs chatDb to be set already, because this handler never creates it.
			a.chatDb.insertChatMessage(item);
			a.messageAdapter.notifyDataSetChanged();
			break;
		}
		case 4: {
			// 录音到 60 秒：按松手时的方式发送
			Toast.makeText(a, "录音时间到", 1000).show();
			a.stopVoiceUi();
			a.voiceButton.setBackgroundResource(R.drawable.voice_rcd_btn_nor);
			a.recordEndTime = System.currentTimeMillis();
			// The record state is reset before the item is built, so a new press starts cleanly
			// even while this upload runs.
			LeaveMessageActivity2.resetRecordState(a);
			ItemInfo2 item = new ItemInfo2();
			item.setSortKey(TimeUtils.currentTimestamp());
			item.setExtra("".equals(AppConfig.nickName) ? AppConfig.userId : AppConfig.nickName);
			item.setNote("".equals(AppConfig.avatarUrl) ? "http://" + a.app.getLoginName() + "/ia/p.png" : AppConfig.avatarUrl);
			item.setEditable(false);
			item.setLevel(3);
			item.setPicture(AppConfig.loginState);
			// The duration is always 60" here because this path only runs when the recording limit
			// fires. The send thread reads "60" back by cutting at the quote mark.
			item.setIcon(60 + "\"");
			item.setShareUrl(Environment.getExternalStorageDirectory() + "/data/torvatix/voice/" + a.voiceFileName);
			item.setAuthor(a.programId);
			a.messages.add(item);
			if (a.messageAdapter == null) {
				a.messageAdapter = new MediaListAdapter(a, a.messages, this, a.messageList);
				a.messageList.setAdapter(a.messageAdapter);
			}
			a.messageAdapter.notifyDataSetChanged();
			a.messageList.setSelection(a.messages.size());
			a.recordingView.setVisibility(View.GONE);
			// The new voice item is last, so its index is size minus one. Success comes back as
			// code 3 and failure as code 21 with that index.
			new MessageSendThread4(a, 3, item, "", a.messages.size() - 1).start();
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
				a.messages.addAll(0, a.pendingList);
			} else {
				a.messages.addAll(a.pendingList);
			}
			// Rows are cleared after merging so a later load cannot add them twice.
			a.pendingList.clear();
			a.messageAdapter = new MediaListAdapter(a, a.messages, this, a.messageList);
			a.messageList.setAdapter(a.messageAdapter);
			// The list scrolls to the position held in a.unread.
			a.messageList.setSelection(a.unread);
			a.progressBar.setVisibility(View.GONE);
			LeaveMessageActivity2.stopListLoading(a);
			break;
		case 7:
			if (a.fetchedMessages != null && a.fetchedMessages.size() > 0) {
				a.contactGallery.setVisibility(View.VISIBLE);
				a.galleryAdapter = new BannerAdapter3(a.getApplicationContext(), a.fetchedMessages);
				a.contactGallery.setAdapter(a.galleryAdapter);
				// The start is a multiple of the banner count. For example, 3 banners give
				// 357913941 × 3 = 1073741823, which lines up with banner 0. HeartbeatTask then
				// advances from here.
				int start = 1073741823 / a.fetchedMessages.size() * a.fetchedMessages.size();
				a.contactGallery.setSelection(start);
				String picUrl = ((LeaveMessageAd) a.fetchedMessages.get(0)).getPicUrl();
				int slash = picUrl.lastIndexOf('/');
				int dot = picUrl.lastIndexOf('.');
				// The id is the first banner's file name without its extension, and it is reported
				// as "2001_" plus programId plus the id on the thread pool.
				String aid = picUrl.substring(slash + 1, dot > slash ? dot : picUrl.length()).replace("/", "");
				ThreadPools.execute(new UserOperationTask(a, "2001_" + a.programId + "_" + aid));
			} else {
				a.contactGallery.setVisibility(View.GONE);
			}
			break;
		case 9:
			CommonUtil.showNetworkSettingDialog(a);
			break;
		case 11:
			a.messageAdapter.notifyDataSetChanged();
			a.messageList.onRestoreInstanceState((Parcelable) msg.getData().getParcelable("state"));
			break;
		case 20:
			a.messageList.setSelection(a.messages.size());
			break;
		case 21:
			// arg1 comes from the sending thread's position. Items beyond the current list are
			// ignored.
			if (msg.arg1 < a.messages.size()) {
				a.messages.get(msg.arg1).setSelected(true);
				a.messageAdapter.notifyDataSetChanged();
			}
			break;
		case 22: {
			int index = msg.getData().getInt("re_index");
			// A resend reuses the item's shareUrl as the type 1 content, against the same index.
			new MessageSendThread4(a, 1, null, a.messages.get(index).getShareUrl(), index).start();
			break;
		}
		case 25:
			Toast.makeText(a, "服务器删除失败", 1000).show();
			break;
		case 26:
			// Removes the local copy whose id is in arg1, limited to the current programId.
			a.chatDb.executeQuietly("delete from chatMsgTable where id=? and programid=?",
					new String[] { String.valueOf(msg.arg1), a.programId });
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
