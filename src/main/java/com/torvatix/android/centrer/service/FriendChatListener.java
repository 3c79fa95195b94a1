/*
 * Attaches itself to every new chat, then turns each incoming body into an ItemInfo2 row. A body
 * is a type number and content joined by MessageJsonUtil.SEPARATOR. The row is stored through
 * service.database, and then broadcasts tell the home screen and the friend list to refresh. The
 * chat screen gets the message directly when its activeFriendId matches the sender; otherwise the
 * service posts an unread notification.
 */
package com.torvatix.android.centrer.service;

import android.content.Intent;

import com.torvatix.android.centrer.activity.CCTVChatActivity;
import com.torvatix.android.centrer.model.ItemInfo2;
import com.torvatix.android.centrer.util.CommonUtil;
import com.torvatix.android.centrer.util.MessageJsonUtil;
import com.torvatix.android.centrer.util.SplitUtils;
import com.torvatix.android.centrer.util.TimeUtils;
import com.torvatix.android.centrer.xmppmanager.XmppConnection;

import java.util.ArrayList;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManagerListener;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.packet.Message;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 聊天监听：收到好友消息后保存到数据库，正在与该好友聊天时通知聊天界面，否则在通知栏提示
 */
public class FriendChatListener implements ChatManagerListener, MessageListener {
	final ChatListenerService service;

	public FriendChatListener(ChatListenerService service) {
		this.service = service;
	}

	public void chatCreated(Chat chat, boolean createdLocally) {
		// Registering on chats created on both sides means replies in chats started here are
		// received too.
		chat.addMessageListener(this);
	}

	public void processMessage(Chat chat, Message message) {
		String body = message.getBody();
		// friendId is what beforeSlash returns for the sender address; it is compared with
		// activeFriendId below.
		String friendId = SplitUtils.beforeSlash(message.getFrom());
		int contentType;
		String messageContent;
		ItemInfo2 item = new ItemInfo2();
		try {
			// The -1 limit keeps trailing empty fields. A body without the separator has no index
			// 1, and it ends in the catch, as do a non-numeric type and a null body.
			contentType = Integer.valueOf(body.split(MessageJsonUtil.SEPARATOR, -1)[0]);
			messageContent = body.split(MessageJsonUtil.SEPARATOR, -1)[1];
			item.setEditable(true);
			item.setLevel(contentType);
			item.setSortKey(TimeUtils.currentTimestamp());
			item.setCode(friendId);
			item.setPath(message.getPacketID());
			item.setPosition(1);
			// The receiving account, made of the preference username and the server name, is
			// stored in the picture field.
			item.setPicture(CommonUtil.getPreferences(service).getString("username", "")
					+ "@" + XmppConnection.SERVER_NAME);
			// Type 1 is plain text kept as it is; every other type carries a JSON object.
			if (contentType == 1) {
				item.setShareUrl(messageContent);
			} else {
				JSONObject json = new JSONObject(messageContent);
				item.setSubtitle(json.getString("timestamp"));
				// Type 3 takes audiourl and the other JSON types take imageurl. optString gives an
				// empty string for a missing key, while getString for timestamp throws and drops
				// the message.
				item.setShareUrl(json.optString(contentType == 3 ? "audiourl" : "imageurl"));
				item.setLabel(json.optString("imageurl"));
				item.setIcon(json.optString("time"));
				item.setRemark(json.optString("imagedes"));
				// Type 8 holds a list under sonjson. Each child maps type 1 to message, type 2 to
				// imageurl and any other type to audiourl prefixed with url-; for example, type 3
				// with audiourl a.amr becomes url-a.amr.
				if (contentType == 8) {
					ArrayList<Object> children = new ArrayList<Object>();
					JSONArray list = json.getJSONArray("sonjson");
					for (int i = 0; i < list.length(); i++) {
						JSONObject sub = list.getJSONObject(i);
						ItemInfo2 child = new ItemInfo2();
						child.setLevel(Integer.valueOf(sub.getString("contentType")));
						child.setShareUrl(child.getLevel() == 1 ? sub.getString("message")
								: child.getLevel() == 2 ? sub.getString("imageurl")
										: "url-" + sub.getString("audiourl"));
						child.setIcon(sub.optString("time"));
						children.add(child);
					}
					item.setSubItems(children);
				}
			}
		} catch (Exception e) {
			// 无法解析的消息直接跳过
			return;
		}
		// The row is stored before any broadcast, so screens that reload from the database see it;
		// the returned id goes to the chat screen.
		long dbid = service.database.insertChatMsg(item);
		service.sendBroadcast(new Intent("com.torvatix.android.home.receiver"));
		service.sendBroadcast(new Intent("android.intent.action.xmpp.friendload"));
		// activeFriendId may be null when no chat is open; equals then returns false and the
		// notification path runs.
		if (friendId.equals(CCTVChatActivity.activeFriendId)) {
			Intent i = new Intent("android.intent.action.xmpp.chatroom");
			i.putExtra(ChatListenerService.receiveMsgDone, ChatListenerService.msgSuccess);
			i.putExtra("from", message.getFrom());
			i.putExtra("body", messageContent);
			i.putExtra("dbid", dbid);
			i.putExtra("contenttype", contentType);
			i.putExtra(ChatListenerService.offlineState, 1);
			service.sendBroadcast(i);
		} else {
			service.notifyUnreadMessages();
		}
	}
}
