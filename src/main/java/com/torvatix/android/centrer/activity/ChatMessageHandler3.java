/*
 * Runs on the main thread and applies the results of background work to the chat screen, chosen by
 * the message's what code. Each case reads and changes the activity's shared messages list, then
 * refreshes chatAdapter and scrolls messageList, so list edits stay on the UI thread. Outgoing
 * items are built here and appended to the list. They are then handed by list index to
 * SendMessageThread, UploadImageThread or SendBatchRunnable. Code 3 later takes a position from
 * the message data, finishes that item in the list and sends it over the XMPP chat with the
 * friend.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;
import android.widget.Toast;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.adapter.BannerAdapter3;
import com.torvatix.android.centrer.adapter.ChatAdapter;
import com.torvatix.android.centrer.model.Interaction;
import com.torvatix.android.centrer.model.ItemInfo2;
import com.torvatix.android.centrer.model.LeaveMessageAd;
import com.torvatix.android.centrer.util.CommonUtil;
import com.torvatix.android.centrer.util.MessageJsonUtil;
import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.centrer.util.TimeUtils;
import com.torvatix.android.centrer.util.UserOperationTask;
import com.torvatix.android.centrer.xmppmanager.XmppConnection;
import com.torvatix.android.core.config.AppConfig;

import java.io.File;
import java.util.ArrayList;

import org.jivesoftware.smack.XMPPException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息队列处理
 */
final class ChatMessageHandler3 extends Handler {

	/**
	 * The owning screen. Every case reads and writes its fields directly.
	 */
	final CCTVChatActivity activity;

	ChatMessageHandler3(CCTVChatActivity ccChatActivity) {
		super();
		activity = ccChatActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 4: {// 录音时间到
			Toast.makeText(activity, "\u5f55\u97f3\u65f6\u95f4\u5230", 1000).show();
			activity.stopVoiceRecording();
			activity.pressToTalkText.setBackgroundResource(R.drawable.chat_send_btn);
			activity.recordingTipLayout.setVisibility(View.GONE);
			activity.recordEndTime = System.currentTimeMillis();
			activity.stopVoiceRecording();
			activity.initChatMessageDb();
			// 放入列表
			ItemInfo2 item = new ItemInfo2();
			item.setSortKey(TimeUtils.currentTimestamp());// 录音时间发送时间
			if ("".equals(AppConfig.nickName)) {
				item.setExtra(AppConfig.userId);// 我的昵称
			} else {
				item.setExtra(AppConfig.nickName);
			}
			if ("".equals(AppConfig.avatarUrl)) {
				item.setNote("http://" + activity.app.getLoginName()
						+ "/ia/p.png");
			} else {
				item.setNote(AppConfig.avatarUrl);
			}
			item.setEditable(false);
			// In this timeout case the duration label is always the literal text 60".
			item.setIcon(60 + "\"");
			item.setShareUrl(Environment.getExternalStorageDirectory()
					+ "/data/torvatix/voice/" + activity.voiceFileName);
			item.setAuthor(activity.programId);
			activity.messages.add(item);

			// The adapter is created lazily when no list has been shown yet, so the notify call
			// below always has a target.
			if (activity.chatAdapter == null) {
				activity.chatAdapter = new ChatAdapter(activity,
						 activity.messages, activity.mainHandler,
						 activity.messageList);
				activity.messageList
						.setAdapter(activity.chatAdapter);
			}
			activity.chatAdapter.notifyDataSetChanged();
			activity.messageList.setSelection(activity.messages .size());
			activity.voiceOverlay.setVisibility(View.GONE);// 取消录音界面
			activity.getApplicationContext();
			// Passes the new item's index, size minus 1, so the sender thread can find the item in
			// messages.
			new SendMessageThread(	activity,	 3, item, "",
					activity.messages.size() - 1).start();
			break;
		}
		case 5:
			try {
				activity.chatAdapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		// A history batch is waiting in pendingMessages. arg1 == 2 inserts it at the front. Any
		// other value appends it and moves pendingCount to the new size. The list is hidden while
		// the batch is merged.
		case 6:
			try {
				activity.messageList.setVisibility(View.GONE);
				activity.hiddenText.setVisibility(View.GONE);
				activity.unusedCounter = 0;
				int oldCount = activity.messages.size();
				if (msg.arg1 == 2) {
					activity.messages.addAll(0,activity. pendingMessages);
				} else {
					activity.messages.addAll(activity.pendingMessages);
					activity.pendingCount = activity.messages.size();
				}
				activity.chatAdapter.notifyDataSetChanged();
				// The batch is cleared after merging so the next load does not add the same items
				// again.
				activity.pendingMessages.clear();
				activity.messageList
						.setSelection(activity.pendingCount);
				activity.messageList.setVisibility(View.VISIBLE);
				activity.messageList.postInvalidate();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// This sits outside the try, so the activity is told loading finished even if the
			// merge threw.
			CCTVChatActivity.onHistoryLoaded(activity);
			break;
		case 7:
			if(activity.promoMessages != null && !activity.promoMessages.isEmpty()){
				activity.bannerGallery.setVisibility(View.VISIBLE);
				activity.imageAdapter = new BannerAdapter3(
						activity.getApplicationContext(), activity.promoMessages);
				activity.bannerGallery.setAdapter(activity.imageAdapter);
				// promoMessages is not empty (checked above), so its size can be a divisor here.
				// With 4 entries, 1073741823 / 4 * 4 = 1073741820, a start near the middle that
				// lands on item 0.
				activity.bannerGallery.setSelection(1073741823 / activity.promoMessages.size()
						* activity.promoMessages.size());// 中间位置
				// Because the start is a whole multiple of size, this remainder is 0 for every
				// size. The first promo is therefore the one reported.
				int mPosiIndex = 1073741823 / activity.promoMessages.size()
						* activity.promoMessages.size()
						% activity.promoMessages.size();
				String urlTemp = ((LeaveMessageAd) activity.promoMessages.get(mPosiIndex))
						.getPicUrl();
				// For ".../ad/123.jpg" the text between the last '/' and the last '.' gives "123",
				// and the task key becomes "2001_<programId>_123". Without a '.' after the last '/',
				// the whole last segment is used.
				int slash = urlTemp.lastIndexOf('/');
				int dot = urlTemp.lastIndexOf('.');
				String charx = urlTemp.substring(slash + 1,
						dot > slash ? dot : urlTemp.length()).replace("/", "");
				UserOperationTask thread2 = new UserOperationTask( activity ,"2001_"
						+ activity.programId + "_" + charx);
				ThreadPools.execute(thread2);
			}else{
				activity.bannerGallery.setVisibility(View.GONE);
				}
			break;
		case 8:
			Toast.makeText(activity, "\u65e0\u6587\u4ef6", 1000).show();
			break;
		case 9:
			CommonUtil.showNetworkSettingDialog(activity);
			break;
		case 25:
			Toast.makeText(activity, "\u670d\u52a1\u5668\u5220\u9664\u5931\u8d25", 1000).show();
			break;
		case 20:
			activity.messageList.setSelection(activity.messages.size());
			break;
		case 21:
			if (msg.arg1 < activity.messages.size()) {
				ItemInfo2 item = activity.messages.get(msg.arg1);
				item.setSelected(true);
				activity.chatAdapter.notifyDataSetChanged();
			}
			break;
		// Image send in two steps. With nofile set, the item is built, added at 0% progress, and
		// its index is kept in retryCount. A later message without nofile starts the upload for
		// that index and stores the insertChatMsg row id in the item's summary.
		case 0:// 单张图片发送
			String imagetime = String.valueOf(System.currentTimeMillis());// 图片生成时间
			imagetime = imagetime + "";
			String tempStr = msg.getData().getString("time");
			if (msg.getData().getBoolean("nofile")) {
				ItemInfo2 item = new ItemInfo2();
				String msgId = String.valueOf(System.currentTimeMillis());
				item.setPath(msgId + "");
				// Level 7 is used when lastInputText holds text, which is also stored as the
				// remark. Otherwise the level is 2.
				if ((activity.lastInputText != null)&&!"".equals(activity.lastInputText)) {
					item.setLevel(7);
				} else {
					item.setLevel(2);
				}
				if ("".equals(AppConfig.avatarUrl)) {
					item.setNote("http://" + activity.app.getLoginName()
							+ "/ia/p.png");
				} else {
					item.setNote(AppConfig.avatarUrl);
				}
				item.setSortKey(TimeUtils.currentTimestamp());// 文件保存时间
				item.setPicture(AppConfig.loginState);
				item.setVisible(false);
				if ("".equals(AppConfig.avatarUrl)) {
					item.setNote("http://" + activity.app.getLoginName()
							+ "/ia/p.png");
				} else {
					item.setNote(AppConfig.avatarUrl);
				}
				String imagePath = msg.getData().getString("imagePath");
				File file = new File(imagePath);
				item.setRemark(activity.lastInputText);
				item.setLabel(file.getAbsolutePath());
				item.setEditable(false);
				item.setShareUrl(item.getLabel());
				item.setAuthor(activity.programId);
				item.setOwner("0%");
				item.setCode(activity.friendId);
				item.setPosition(0);
				// The index is 0 when sendSide equals 1 and 1 otherwise. ModeLoader fills sendSide
				// from the friend's presence.
				if (1 == activity.sendSide) {
					item.setIndex(0);
				} else {
					item.setIndex(1);
				}
				item.setPicture(CCTVChatActivity.userId);
				item.markLoaded();
				activity.messages.add(item);
				// retryCount records where this item sits, so the follow-up message without nofile
				// uploads and stores the right item.
				activity.retryCount = activity.messages.size() - 1;
				activity.chatAdapter.notifyDataSetChanged();
				break;
			}
			try {
				activity.getApplicationContext();
				new UploadImageThread( activity,
						 tempStr, activity.retryCount).start();
				long res = activity.chatDatabase.insertChatMsg((ItemInfo2) activity.messages
						.get(activity.retryCount));
				activity.messages.get(activity.retryCount).setSummary(
						String.valueOf(res) + "");
				activity. setMsgState();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 79:
			// re_index must be a valid position in messages, or get throws before any thread
			// starts.
			int requestOffset79 = msg.getData().getInt("re_index");
			final ItemInfo2 itemBatch = activity.messages.get(requestOffset79);
			(new Thread(new SendBatchRunnable( activity, itemBatch,
							requestOffset79))).start();
			break;
		// Finishes a send. The list item is hidden, deselected and marked 100% if it is the user's
		// own. A clone of it receives the server's returnkey and is what gets serialized for XMPP.
		case 3:// 发送消息
			String tempDatas = msg.getData().get("tempDatas").toString();
			int tempData = new Integer(tempDatas).intValue();
			String num = msg.getData().get("position").toString();
			int pos = new Integer(num).intValue();
			ItemInfo2 selitem = activity.messages.get(pos);
			ItemInfo2 esselitem = null;
			try {
				esselitem = (ItemInfo2) selitem.clone();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			selitem.setVisible(false);
			selitem.setSelected(false);
			// Only the user's own items at levels 2, 3, 7 or 8 get 100% progress and the returned
			// key. Other items still go out, without key changes.
			if (selitem.getPicture() == CCTVChatActivity.userId
					&& (selitem.getLevel() == 2 || selitem.getLevel() == 7
							|| selitem.getLevel() == 8 || selitem.getLevel() == 3)) {// 不是回复人消息
				selitem.setOwner("100%");
				String returnKeyStr = msg.getData().getString("returnkey");
				if (selitem.getPicture() == CCTVChatActivity.userId
						&& selitem.getLevel() == 8) {
					try {
						// For level 8, returnkey is a JSON array matched by position to the
						// clone's sub items. Type 2 sets both the share URL and the label from
						// info, type 3 sets only the share URL, and other types are ignored. For
						// example, [{"type":3,"info":"k"}] sets sub item 0's share URL to k.
						JSONArray jsonArray = new JSONArray(returnKeyStr);
						for (int i = 0; i < jsonArray.length(); i++) {
							ItemInfo2 itemlist79 = new ItemInfo2();
							JSONObject jsonObj = jsonArray.getJSONObject(i);
							int ctype = jsonObj.getInt("type");
							switch (ctype) {
							case 2:
								((ItemInfo2) esselitem.getSubItems().get(i))
										.setShareUrl(jsonObj.getString("info"));
								((ItemInfo2) esselitem.getSubItems().get(i))
										.setLabel(jsonObj.getString("info"));
								break;
							case 3:
								((ItemInfo2) esselitem.getSubItems().get(i))
										.setShareUrl(jsonObj.getString("info"));
								break;
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else if (returnKeyStr != null) {
					esselitem.setShareUrl(returnKeyStr);
					esselitem.setLabel(returnKeyStr);
				}
			}
			activity.messages.remove(pos);
			activity.messages.add(pos, selitem);
			activity.chatAdapter.notifyDataSetChanged();
			String msgId3 = String.valueOf(System.currentTimeMillis());
			String messageId = msgId3+ "";
			try {
				// The chat with friendId is created on the first send and reused by later ones.
				if (activity.xmppChat == null) {
					org.jivesoftware.smack.ChatManager chatmanager = XmppConnection
							.getConnection().getChatManager();
					activity.xmppChat =chatmanager.createChat(
							activity.friendId, null);
				}
				// The wire text is the type prefix for the clone's level, followed by its JSON
				// with a timestamp-based message id.
				activity.xmppChat.sendMessage(String.valueOf((MessageJsonUtil.typePrefix(esselitem.getLevel()))) + MessageJsonUtil.buildMessageJson(esselitem,messageId));
			} catch (XMPPException e) {
				e.printStackTrace();
			}
			// Scrolling waits 150 ms, giving the list time to lay out the updated rows first.
			activity.mainHandler.postDelayed(
					new ScrollToBottomOnSend(this),
					150);
			break;
		case 24:
			// Retries the image upload for the item at re_index, reusing the image time from the
			// data.
			int requestIndex = msg.getData().getInt("re_index");
			String imagetime24 = msg.getData().getString("imagetime");
			activity.getApplicationContext();
			new UploadImageThread( activity,
					 imagetime24, requestIndex).start();
			break;

		case 100:// 初始化聊天消息列表显示
			// Initial load: the loaded items in obj are appended first. Then a share passed in the
			// intent is handled: contentType 1 sends the content as text, and contentType 2 adds
			// it as a level 2 item and uploads it.
			if (msg.obj != null) {
				@SuppressWarnings("unchecked")
				ArrayList<ItemInfo2> tempList = (ArrayList<ItemInfo2>) msg.obj;
				activity.messages.addAll(tempList);
			}
			if (1 == activity.getIntent().getIntExtra("contentType", 0)) {
				String content = activity.getIntent().getStringExtra("content");
				activity.sendText(content);
			}
			if (2 == activity.getIntent().getIntExtra("contentType", 0)) {
				ItemInfo2 item = new ItemInfo2();
				item.setLevel(2);
				item.setSortKey(TimeUtils.currentTimestamp());// 聊天时间
				item.setPicture(CCTVChatActivity.userId);
				item.setCode(activity.friendId);
				item.setVisible(false);
				if ("".equals(AppConfig.nickName)) {
					item.setExtra(AppConfig.userId);
				} else {
					item.setExtra(AppConfig.nickName);
				}
				if ("".equals(AppConfig.avatarUrl)) {
					item.setNote("http://" + activity.app.getLoginName()
							+ "/ia/p.png");
				} else {
					item.setNote(AppConfig.avatarUrl);
				}
				item.setLabel(activity.getIntent().getStringExtra("content"));
				item.setLevel(2);
				item.setEditable(false);
				item.setShareUrl(activity.getIntent()
						.getStringExtra("content"));
				item.setAuthor(activity.programId);
				item.setOwner("0%");
				activity.messages.add(item);
				activity.chatAdapter.notifyDataSetChanged();
				activity.messageList.setSelection(activity.messages
						.size());// 设置默认焦点显
				item.getShareUrl();
				activity.getApplicationContext();
				new UploadImageThread( activity,
						null, activity.messages.size() - 1).start();
				// As in case 0, the local row id is kept in the item's summary.
				long res = activity.chatDatabase.insertChatMsg(item);// 本地存储
				activity.messages.get(activity.messages.size() - 1)
						.setSummary(String.valueOf(res) + "");
			}
			// The shared item goes out once: the threads' later 100s find no content type.
			activity.setIntent(new Intent());
			activity.mainHandler.postDelayed(new ScrollToBottomOnLoad(this),100);
			break;
		case 2:
			// Shows the first buffered interaction's content as a subtitle. The subtitle is hidden
			// when the buffer is null or empty.
			if (activity.bufferList != null&& activity.bufferList.size() > 0) {
				Interaction pmsg = (Interaction) activity.bufferList.get(0);
				String content = pmsg.getContent();
				activity.subtitleText.setText(content);
				activity.subtitleText.setVisibility(View.VISIBLE);
			} else {
				activity.subtitleText.setVisibility(View.GONE);
			}
			break;
		case 1:
			Toast.makeText(activity, activity.getText(R.string.sdcard_unavailable), 1000).show();
			break;
		case 11:
			try {
				// Merges pendingMessages at the front with a fresh adapter. It then restores the
				// list state from the data, so the view returns to the saved scroll position
				// instead of jumping.
				Parcelable state= msg.getData().getParcelable("state");
				activity.chatAdapter.notifyDataSetChanged();
				 
				activity.messageList.setVisibility(View.GONE);
				activity.messages.addAll(0,activity. pendingMessages);
				activity.chatAdapter= new ChatAdapter(
							activity,activity.messages, activity.mainHandler,
								activity.messageList);
				 activity.messageList.setAdapter(activity.chatAdapter);
				activity.pendingMessages.clear();
				activity.messageList.onRestoreInstanceState(state);
				activity.messageList.setVisibility(View.VISIBLE);
				activity.messageList.postInvalidate();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 26:// 删除消息
			String _ids[] = { CCTVChatActivity.userId ,
					activity.friendId,
					(String) msg.obj };
			// Deletes one stored message by the row id in obj, limited to this user and this
			// friend. Friend ids are compared without regard to case. Two broadcasts then announce
			// the change.
			activity.chatDatabase
					.execSql("delete from xmppchatmsg  where userid=? and LOWER(friendid) = LOWER(?) and _id=?",
							_ids);
			Intent intent = new Intent("android.intent.action.xmpp.friendmsg");
			activity.sendBroadcast(intent);
			Intent intent2 = new Intent(
					"com.torvatix.android.home.receiver");
			activity.sendBroadcast(intent2);
			break;

		case 23:// 重发语音
			// Resends the voice item at re_index as type 3, passing the item itself.
			int index23 = msg.getData().getInt("re_index");
			activity.getApplicationContext();
			new SendMessageThread(	activity,
					 3, activity.messages.get(index23),
					null, index23).start();
			break;
		case 22:// 重发文本消息
			// Resends a text message as type 1, using the share URL of the item at re_index as the
			// text.
			int re_index = msg.getData().getInt("re_index");
			final String cccurl = (String) activity.messages.get(
					re_index).getShareUrl();
			activity.getApplicationContext();
			new SendMessageThread(	activity,
					 1, null, cccurl, re_index).start();
			break;
		}
		// Handler's default handling runs after every case, including codes not listed here.
		super.handleMessage(msg);
	}
}
