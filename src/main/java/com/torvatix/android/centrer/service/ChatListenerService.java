package com.torvatix.android.centrer.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.PowerManager;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.activity.CCTVChatActivity;
import com.torvatix.android.centrer.activity.LoginActivity;
import com.torvatix.android.centrer.activity.Welcome;
import com.torvatix.android.centrer.application.ContantApp;
import com.torvatix.android.centrer.db.ChatStore;
import com.torvatix.android.centrer.db.LocalDataStore;
import com.torvatix.android.centrer.http.HttpHelper;
import com.torvatix.android.centrer.http.JsonParser;
import com.torvatix.android.centrer.model.FriendMessage;
import com.torvatix.android.centrer.model.ItemInfo2;
import com.torvatix.android.centrer.model.PersonalObj;
import com.torvatix.android.centrer.model.XmppUserInfo;
import com.torvatix.android.centrer.util.CommonUtil;
import com.torvatix.android.centrer.util.MessageJsonUtil;
import com.torvatix.android.centrer.util.Md5Util;
import com.torvatix.android.centrer.util.NetworkUtil;
import com.torvatix.android.centrer.util.SplitUtils;
import com.torvatix.android.centrer.util.TimeUtils;
import com.torvatix.android.core.config.AppConfig;
import com.torvatix.android.centrer.xmppmanager.XmppConnection;
import com.torvatix.android.centrer.xmppmanager.XmppService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.aw;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.RosterPacket;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatListenerService extends Service {
	/** 聊天文件默认存储目录 */
	public static String chatFileDir = Environment
			.getExternalStorageDirectory().getPath() + "/chat/file/";
	/** 语音文件存放位置 */
	public static String voiceDir = Environment
			.getExternalStorageDirectory().getPath()
			+ "/data/torvatix/voice/";
	/** 特殊chatbody消息全局变量--文件下载完成 */
	public static String receiveFileDone = "receivefiledone";
	/** 特殊chatbody消息全局变量--文件下载完成-成功标识 */
	public static String fileSuccess = "success";
	/** 特殊chatbody消息全局变量--文件下载完成-失败标识 */
	public static String fileFail = "fail";
	/** 特殊chatbody消息全局变量--文本消息下载完成 */
	public static String receiveMsgDone = "receivemsgdone";
	/** 特殊chatbody消息全局变量--文本消息下载完成-成功标识 */
	public static String msgSuccess = "success";
	/** 特殊chatbody消息全局变量--文本消息下载完成-失败标识 */
	public static String msgFail = "fail";
	/** 特殊chatbody消息全局变量--离线状态 */
	public static String offlineState = "offline";
	/** 特殊chatbody消息全局变量--扩展信息下载完成 */
	public static String receiveMultimediaDone = "receivemultimediadone";
	/** 特殊chatbody消息全局变量--扩展信息下载完成-成功标识 */
	public static String multimediaSuccess = "success";
	/** 特殊chatbody消息全局变量--扩展信息下载完成-失败标识 */
	public static String multimediaFail = "fail";
	/** 聊天时间戳的key */
	public static String timeStampKey = "chatEntityTimeStamp";

	/** 应用对象 */
	ContantApp app;
	PowerManager.WakeLock wakeLock;
	/**
	 * 本地数据对象，用于读取服务器地址
	 */
	private LocalDataStore dataHelper;

	/** HTTP客户端对象 */
	HttpHelper httpClient;
	private NotificationManager notificationManager;
	private XmppUserInfo friendRecord;
	/** XMPP连接对象，客户端得到服务器的连接 */
	XMPPConnection connection;
	/** 聊天数据库对象，用于保存，读写聊天信息 */
	ChatStore database;

	/**
	 * 好友列表
	 */
	private ArrayList friendList;
	/** 服务是否开启 */
	public static boolean running = false;
	public static ArrayList rosterUserIds = new ArrayList();

	
	/**
	 * 显示通知栏消息
	 */
	final void showNotification(int icon, String alert, String nickName,
			String content, String friendId) {
		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		Notification n = new Notification(R.drawable.ic_launcher, alert,
				System.currentTimeMillis());
		boolean closesound = false;
		SharedPreferences sp = getSharedPreferences("torvatix.sp", 0);
		closesound = sp.getBoolean("wordColseSound", false);
		if (!closesound) {
			n.defaults |= Notification.DEFAULT_SOUND;
			n.defaults |= Notification.DEFAULT_VIBRATE;

			long[] vibrate = { 0, 100, 200, 300 };
			n.vibrate = vibrate;

		}
		n.ledARGB = 0xff00ff00;
		n.ledOnMS = 300; // 闪烁时间，毫秒
		n.ledOffMS = 1000; // 闪烁间隔，毫秒

		n.flags |= Notification.FLAG_SHOW_LIGHTS;
		n.flags |= Notification.FLAG_AUTO_CANCEL;
		Context context = getApplicationContext();
		String contentTitle = nickName;
		String contentText = content;

		Intent notificationIntent;
		PendingIntent contentIntent;
		String logText = "friendid==" + friendId;
		if (friendId != null && !friendId.equals("0")) {
			if (friendId.equals("-1")) {
				notificationIntent = new Intent(this, Welcome.class);
				notificationIntent.putExtra("programid", "-13");
				notificationIntent.putExtra("notify", 1);
				notificationIntent.putExtra("login_type", 4);
				notificationIntent.putExtra("FRIENDID", friendId);
				notificationIntent
						.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				contentIntent = PendingIntent.getActivity(this, 0,

				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

				n.setLatestEventInfo(context, contentTitle, contentText,
						contentIntent);

				notificationManager.notify(icon, n);
			} else {
				notificationIntent = new Intent(this, Welcome.class);
				notificationIntent.putExtra("notify", 1);
				notificationIntent.putExtra("login_type", 5);
				notificationIntent.putExtra("back", 1);
				notificationIntent.putExtra("FRIENDID", friendId);
				notificationIntent.putExtra("user", AppConfig.userId + "@"
						+ XmppConnection.SERVER_NAME);
				notificationIntent.putExtra("USERID", AppConfig.userId + "@"
						+ XmppConnection.SERVER_NAME);
				notificationIntent
						.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				contentIntent = PendingIntent.getActivity(this, 0,

				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

				n.setLatestEventInfo(context, contentTitle, contentText,
						contentIntent);
				notificationManager.notify(icon, n);
			}
		} else {
			notificationIntent = new Intent(this, Welcome.class);
			notificationIntent.putExtra("programid", "-12");
			notificationIntent.putExtra("notify", 1);
			notificationIntent.putExtra("login_type", 4);
			notificationIntent.putExtra("FRIENDID", friendId);

			notificationIntent
					.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			contentIntent = PendingIntent.getActivity(this, 0,

			notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			n.setLatestEventInfo(context, contentTitle, contentText,
					contentIntent);
			notificationManager.notify(icon, n);
		}

	}

	/**
	 * 处理离线消息
	 * 
	 * @param sp 用户配置
	 */
	@SuppressWarnings("unchecked")
	private void loadOfflineMessages(SharedPreferences sp) {
		org.jivesoftware.smackx.OfflineMessageManager offlineMessageManager = new org.jivesoftware.smackx.OfflineMessageManager(
				connection);
		Iterator<Message> it;
		try {
			it = offlineMessageManager.getMessages();
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		try {

			while (it.hasNext()) {
				/* 离线消息处理 */
				Message message = it.next();
				String body = message.getBody();
				int contentType;
				String messageContent;
				ItemInfo2 mItemInfo;
				try {
					contentType = Integer.valueOf(body.split(
							MessageJsonUtil.SEPARATOR, -1)[0]);
					messageContent = body.split(MessageJsonUtil.SEPARATOR,
							-1)[1];
					mItemInfo = new ItemInfo2();

					mItemInfo.setEditable(true);
					mItemInfo.setLevel(contentType);
					mItemInfo.setSortKey(TimeUtils.currentTimestamp());
					mItemInfo.setCode(SplitUtils.beforeSlash(message.getFrom()));
					mItemInfo.setCount(1);
					mItemInfo.setPath(message.getPacketID());
					mItemInfo.setIndex(1);
					mItemInfo.setType(1);
					mItemInfo.setPosition(1);
					mItemInfo.setPicture(sp.getString("username", "") + "@"
							+ XmppConnection.SERVER_NAME);

					switch (contentType) {
					case 1:
						mItemInfo.setShareUrl(messageContent);
						mItemInfo.setVisible(false);
						break;

					case 2:
						try {
							JSONObject jsonimage = new JSONObject(
									messageContent);
							mItemInfo.setShareUrl(jsonimage.getString("imageurl"));
							mItemInfo.setSubtitle(jsonimage
									.getString("timestamp"));
							mItemInfo.setLabel(jsonimage.getString("imageurl"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
						break;
					case 3:
						try {
							JSONObject jsonimage = new JSONObject(
									messageContent);
							mItemInfo.setShareUrl(jsonimage.getString("audiourl"));
							mItemInfo.setIcon(jsonimage.getString("time"));
							mItemInfo.setSubtitle(jsonimage
									.getString("timestamp"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
						break;
					case 7:
						try {
							JSONObject jsonimage = new JSONObject(
									messageContent);
							mItemInfo.setShareUrl(jsonimage.getString("imageurl"));
							mItemInfo.setSubtitle(jsonimage
									.getString("timestamp"));
							mItemInfo.setRemark(jsonimage.getString("imagedes"));
							mItemInfo.setLabel(jsonimage.getString("imageurl"));

						} catch (JSONException e) {
							e.printStackTrace();
						}
						break;

					case 8:
						try {
							JSONObject jsondata = new JSONObject(
									messageContent);
							mItemInfo.setSubtitle(jsondata.getString("timestamp"));
							JSONArray list = jsondata.getJSONArray("sonjson");
							try {

								if (list != null) {
									ArrayList<Object> beanList = new ArrayList<Object>();
									for (int i = 0; i < list.length(); i++) {

										ItemInfo2 bean = new ItemInfo2();
										JSONObject json = list.getJSONObject(i);

										switch (Integer.valueOf(json
												.getString("contentType"))) {
										case 1:
											bean.setLevel(1);
											bean.setShareUrl(json
													.getString("message"));
											break;
										case 2:
											bean.setLevel(2);
											bean.setShareUrl(json
													.getString("imageurl"));
											break;
										case 3:
											bean.setLevel(3);
											bean.setShareUrl("url-"
													+ json.getString("audiourl"));
											bean.setIcon(json
													.getString("time"));
											break;
										}
										beanList.add(bean);

									}
									mItemInfo.setSubItems(beanList);
									mItemInfo.setShareUrl("");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

						break;

					}

				} catch (Exception e1) {
					// 无法解析的消息直接跳过
					continue;
				}
				try {
					database.insertChatMsg(mItemInfo);
				} catch (Exception e2) {
					e2.printStackTrace();
				}
				try {

					sendBroadcast(new Intent("com.torvatix.android.home.receiver"));
					sendBroadcast(new Intent(
							"android.intent.action.xmpp.friendload"));
					String activeFriend = message.getFrom();

					if (activeFriend
							.substring(
									0,
									message.getFrom().indexOf(
											"/")).equals(
									CCTVChatActivity.activeFriendId)) {
						Intent i = new Intent();
						i.putExtra(receiveMsgDone, msgSuccess);
						i.putExtra("from", message.getFrom());

						i.putExtra("offline", 1);
						i.putExtra("body", messageContent);
						i.putExtra("contenttype", contentType);
						i.setAction("android.intent.action.xmpp.chatroom");
						sendBroadcast(i);
					}

				} catch (Exception e2) {
				}

			}

			if (offlineMessageManager.getMessageCount() > 0) {
				notifyUnreadMessages();
			}
			sendBroadcast(new Intent("com.torvatix.android.home.receiver"));
			offlineMessageManager.deleteMessages();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// 从服务器获取好友资料并保存为好友
	static void saveFriendFromServer(ChatListenerService service, String userName) {
		String url = "http://" + service.app.getLoginName()
				+ "/pf/get_user_info.php?imei=" + AppConfig.imei
				+ "&versioncode=" + AppConfig.versionCode + "&area="
				+ AppConfig.area + "&username=" + userName + "&password="
				+ Md5Util.md5("000000");
		if (service.httpClient == null) {
			service.httpClient = new HttpHelper();
		}
		try {
			PersonalObj info = JsonParser.parseUser(service.httpClient
					.fetchText(url, service));
			if (info != null) {
				XmppUserInfo friend = new XmppUserInfo();
				friend.setUserId(AppConfig.userId + "@"
						+ XmppConnection.SERVER_NAME);
				friend.setFriendId(userName + "@" + XmppConnection.SERVER_NAME);
				friend.setFriendNickName(info.getNickname());
				friend.setFriendName(info.getNickname());
				friend.setFriendAlias(CommonUtil.toPinyin(info.getNickname()));
				friend.setFriendImageUrl(info.getImageUrl());
				friend.setFriendMood("");
				friend.setFriendGroupName("我的好友");
				try {
					service.database.insertFriend(friend);
					service.sendBroadcast(new Intent(
							"android.intent.action.xmpp.friendload"));
					service.sendBroadcast(new Intent(
							"android.intent.action.xmpp.friendmsg"));
					service.sendBroadcast(new Intent(
							"com.torvatix.android.home.receiver"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static void showFriendNotification(ChatListenerService service, String alert,
			String nickName, String content, String friendId) {
		service.showNotification(1899, alert, nickName, content, friendId);
	}

	static void saveFriendInBackground(ChatListenerService service, String userName) {
		new Thread(new FriendRequestSaveRunnable(service, userName)).start();
	}

	/**
	 * 将用户和状态都保存到数据库
	 */
	void syncRosterEntries() {

		try {
			Collection<RosterEntry> entries = connection.getRoster().getEntries();
			friendList = new ArrayList();
			String status = "";
			boolean isexist = false;
			boolean hasEntries = false;
			long result = -1;

			RosterEntry entry;
			for (Iterator i = entries.iterator(); i.hasNext();) {
				status = "";
				entry = (RosterEntry) i.next();

				friendRecord = new XmppUserInfo();
				friendRecord.setFriendContact(entry.getType().name());
				friendRecord.setFriendCreateTime(TimeUtils.currentTimestamp());
				SharedPreferences sp = CommonUtil
						.getPreferences(ChatListenerService.this);

				friendRecord.setUserId(sp.getString("username", "")
						+ "@" + XmppConnection.SERVER_NAME);
				friendRecord.setFriendId(SplitUtils.beforeSlash(entry
						.getUser()));
				rosterUserIds.add(friendRecord.getFriendId());

				friendRecord.setFriendNickName(entry
						.getName());
				friendRecord.setFriendName(entry
						.getName());
				friendRecord.setFriendGroupName("我的好友");
				try {
					entry.getStatus();
					status = RosterPacket.ItemStatus
							.fromString(
									entry
											.getUser())
							.toString();
				} catch (Exception e1) {
					status = null;
				}
				if (status == null) {
					status = "baby，一起聊聊吧，嘿嘿！";
				}
				friendRecord.setFriendMood(status);
				try {
					result = database.insertFriend(friendRecord);
					isexist = false;
				} catch (Exception e) {
					isexist = true;
				}
				if (isexist) {
					result = -1;
				}
				if (result == -1) {
					try {
						database.updateFriendDetails(friendRecord);
					} catch (Exception ee) {
						ee.printStackTrace();
					}
				}
				if ("both".equals(
						entry.getType().name())) {
					try {
						database.updateFriendGroup("both",
								"我的好友",
								friendRecord.getUserId(),
								SplitUtils
										.beforeSlash(entry.getUser()));
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if ("from"
						.equals(entry.getType().name())) {
					if (entry.getStatus() != null
							&& entry.getStatus().toString().equals(
									"subscribe")) {
						database.updateFriendGroup("both",
								"我的好友",
								friendRecord.getUserId(),
								SplitUtils
										.beforeSlash(entry.getUser()));
					} else {
						database.updateFriendGroup("from",
								"我的好友",
								friendRecord.getUserId(),
								SplitUtils
										.beforeSlash(entry.getUser()));
					}

				} else if ("to"
						.equals(entry.getType().name())) {
					try {

						XmppUserInfo owner2me = database
								.queryFriend(
										friendRecord
												.getUserId(),
										SplitUtils
												.beforeSlash(entry
														.getUser()));
						if (owner2me == null
								|| (!owner2me.getFriendContact().equals(
										"both") && !owner2me
										.getFriendContact().equals(
												"from"))) {
							database.updateFriendGroup("to",
									"我的好友",
									friendRecord.getUserId(),
									SplitUtils
											.beforeSlash(entry
													.getUser()));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if ("none"
						.equals(entry.getType().name()) && entry.getStatus() == null) {
					// 互相之间没有订阅关系，删除朋友（请求未决时保留，直到对方答复）
					try {
						XmppService.removeUserFromGroup(
								friendRecord.getFriendId(),
								"我的好友",
								XmppConnection
										.getConnection());
						XmppService.removeUser(
								XmppConnection
										.getConnection()
										.getRoster(),
								friendRecord.getFriendId());
						database.execSql(
								"delete from "
										+ "xmppuserinfo"
										+ "  where "
										+ "userid"
										+ " = ? and  LOWER(friendid)"
										+ " = LOWER(?)",
								new String[] {
										friendRecord
												.getUserId(),

										SplitUtils
												.beforeSlash(entry
														.getUser()) });
						database.execSql(
								"delete from " + "xmppchatmsg"
										+ "  where " + "userid"
										+ " = ? and  "
										+ "LOWER(friendid)" + " = LOWER(?)",
								new String[] {
										friendRecord.getUserId(),
										SplitUtils
												.beforeSlash(entry
														.getUser()) });
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if ("remove"
						.equals(entry.getType().name())) {
					// 删除用户
					try {
						XmppService.removeUserFromGroup(
								friendRecord.getFriendId(),
								"我的好友",
								XmppConnection
										.getConnection());
						XmppService.removeUser(
								XmppConnection
										.getConnection()
										.getRoster(),
								friendRecord.getFriendId());
						database.execSql(
								"delete from " + "xmppuserinfo"
										+ "  where "
										+ "userid"
										+ " = ? and  LOWER(friendid)"
										+ " = LOWER(?)",
								new String[] {
										friendRecord
												.getUserId(),
										SplitUtils.beforeSlash(entry.getUser()) });
						database.execSql(
								"delete from " + "xmppchatmsg"
										+ "  where " + "userid"
										+ " = ? and  "
										+ "LOWER(friendid)"
										+ " = LOWER(?)",
								new String[] {
										friendRecord
												.getUserId(),
										SplitUtils.beforeSlash(entry.getUser()) });
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				hasEntries = true;

			}
			// 删除数据库中已不在好友名单里的双向好友
			if (hasEntries && getBothSubscriptions() != null
					&& getBothSubscriptions().size() > 0) {
				for (int a = 0; a < getBothSubscriptions().size(); a++) {

					if (!rosterUserIds
							.contains(((XmppUserInfo) getBothSubscriptions().get(
									a)).getFriendId())) {

						if (((XmppUserInfo) getBothSubscriptions().get(a)).getFriendContact()
								.equals("both")) {
							String[] args = new String[] {
									AppConfig.userId
											+ "@"
											+ XmppConnection.SERVER_NAME,
									((XmppUserInfo) getBothSubscriptions()
											.get(a)).getFriendId() };
							database
									.execSql(
											"delete from "
													+ "xmppuserinfo"
													+ "  where "
													+ "userid"
													+ " = ? and  LOWER(friendid)"
													+ " = LOWER(?)",
											args);
							database
									.execSql(
											"delete from "
													+ "xmppchatmsg"
													+ "  where "
													+ "userid"
													+ " = ? and  LOWER(friendid)"
													+ " = LOWER(?)",
											args);

							getBothSubscriptions().remove(a);

						}
					}
				}
			}
			new Thread(new RosterFetchRunnable(this)).start();
			sendBroadcast(new Intent("android.intent.action.xmpp.friendmsg"));
			sendBroadcast(new Intent("com.torvatix.android.home.receiver"));
			sendBroadcast(new Intent("android.intent.action.xmpp.friendload"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 在通知栏显示未读消息
	 */
	final void notifyUnreadMessages() {
		ArrayList flagFriendid = new ArrayList();
		
			String[] curFriendid = new String[] {
					AppConfig.userId + "@" + XmppConnection.SERVER_NAME,
					AppConfig.userId + "@"+ XmppConnection.SERVER_NAME,
					AppConfig.userId + "@"+ XmppConnection.SERVER_NAME,
					"0", "100000" };
			ArrayList currentFriends = database
					.queryRecentChats(curFriendid);

			FriendMessage unreadFriend;// 未读会话
			for (int i = 0; i < currentFriends.size(); i++) {
				if (((FriendMessage) currentFriends.get(i)).getFlagNewNum() != 0) {

					unreadFriend = (FriendMessage) currentFriends.get(i);
					flagFriendid.add(unreadFriend);
				}

			}

		if (flagFriendid != null && flagFriendid.size() > 0) {
			if (flagFriendid.size() == 1) {
				String para = "db中读取到一个人   的   friendid"
						+ ((FriendMessage) flagFriendid.get(0))
								.getFriendId();
				if (((FriendMessage) flagFriendid.get(0))
						.getFlagNewNum() == 1) {
					showNotification(
							1898,
							CommonUtil.buildChatText(
									((FriendMessage) flagFriendid.get(0)).getStatus(),
									((FriendMessage) flagFriendid.get(0)).getContent(),
									((FriendMessage) flagFriendid.get(0)).getNickname(),
									((FriendMessage) flagFriendid.get(0)).getRemark()), "未读消息",
							CommonUtil.buildChatText(
									((FriendMessage) flagFriendid.get(0)).getStatus(),
									((FriendMessage) flagFriendid.get(0)).getContent(),
									((FriendMessage) flagFriendid.get(0)).getNickname(),
									((FriendMessage) flagFriendid.get(0)).getRemark()),
							((FriendMessage) flagFriendid.get(0)).getFriendId());
				} else {

					showNotification(1898, "未读消息："
							+ ((FriendMessage) flagFriendid.get(0))
									.getFlagNewNum() + "条", "未读消息",
							((FriendMessage) flagFriendid.get(0))
									.getNickname()
									+ "发来"
									+ ((FriendMessage) flagFriendid.get(0))
											.getFlagNewNum() + "消息",
							((FriendMessage) flagFriendid.get(0))
									.getFriendId());

				}
			} else {

				int count = 0;
				for (int i = 0; i < flagFriendid.size(); i++) {
					String para = "db中读取到多个人   的   friendid"
							+ ((FriendMessage) flagFriendid.get(i))
									.getFriendId();
					count = count
							+ ((FriendMessage) flagFriendid.get(i)).getFlagNewNum();
				}
				showNotification(1898, "未读消息：" + count + "条", "未读消息",
						flagFriendid.size() + "人发来" + count + "消息", "0");

			}

		}

	}

	/**
	 * 连接XMPP---尝试重新连接与加载离线消息
	 */
	final void connectXmpp() {

		SharedPreferences sp = CommonUtil.getPreferences(this);
		if (connection != null) {
			String logText = "connection登录---" + connection.hashCode();
		} else {
			String logText = "connection登录---" + connection;
		}

		if (connection != null && !connection.isAuthenticated()) {
			if (sp.getBoolean("loginauto", false)) {
				aw.a(this);
				XmppConnection.SERVER_NAME = connection.getServiceName();
				boolean logined = false;
				while (!logined) {
					try {
						connection.login(
								sp.getString(
										"username",
										""),
								sp.getString(
										"password",
										""));
						logined = true;
					} catch (XMPPException e) {
						if (e.toString().indexOf(
								"No response from the server") != -1) {
							connection
									.disconnect();
							connection = XmppConnection.getConnection();
						}
						String logText = "登录异常---" + e.toString();

						e.printStackTrace();
						if (e.toString().indexOf(
								"No response from the server") == -1) {
							break;
						}
					}
				}

			} else {
				Intent login = new Intent(getApplicationContext(),
						LoginActivity.class);
				login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(login);
				stopSelf();
			}
		}

		/* 离线消息处理 */
		try {
			loadOfflineMessages(sp);
		} catch (Exception e) {
			e.printStackTrace();
		}
		((ContantApp) getApplication()).unreadCount = 0;

		try {
			Presence presence = new Presence(Presence.Type.available);
			connection.sendPacket(presence);

			Roster roster = connection
					.getRoster();
			roster
					.getEntries();
			roster
					.addRosterListener(new RosterChangeListener(this, roster));

			connection
					.getChatManager()
					.addChatListener(new FriendChatListener(this));
			MultiUserChat.addInvitationListener(XmppConnection.connection,
					new MucInvitationListener(this));
			syncRosterEntries();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 查询数据库中双向订阅的好友
	 * 
	 * @return 好友列表
	 */
	private ArrayList getBothSubscriptions() {
		ArrayList tempAll = new ArrayList();
		ArrayList temp = database
				.queryFriendsByContast(
						"both",
						AppConfig.userId
								+ "@" + XmppConnection.SERVER_NAME);
		if (temp != null && temp.size() > 0) {

			for (int i = 0; i < temp.size(); i++) {

				tempAll.add(database.queryFriend(AppConfig.userId
						+ "@" + XmppConnection.SERVER_NAME,
						((XmppUserInfo) temp.get(i)).getFriendId()));

			}

			return tempAll;
		}
		return tempAll;
	}

	/**
	 * 从服务器取得所有朋友的数据
	 */
	protected final void fetchRosterFromServer() {

		SharedPreferences sp = CommonUtil.getPreferences(this);
		String username = sp.getString("username", "");
		String pass = sp.getString("password", "");
		String url = "http://" + app.getLoginName() + "/pf/"
				+ "get_user_roster_info.php" + "?imei=" + AppConfig.imei
				+ "&versioncode=" + AppConfig.versionCode + "&area="
				+ AppConfig.area + "&netstat="
				+ NetworkUtil.getNetworkType(getApplicationContext())
				+ "&phonetype=" + Build.MODEL.replaceAll(" ", "_")
				+ "&username=" + username + "&password=" + pass;

		if (httpClient == null) {
			httpClient = new HttpHelper();
		}
		try {
			String msgBody = httpClient.fetchText(url, this);
			ArrayList mOffLineMessageList = new ArrayList();
			mOffLineMessageList = JsonParser.parseContacts(msgBody);
			if (mOffLineMessageList.size() > 0) {
				for (int i = 0; i < mOffLineMessageList.size(); i++) {
					database.insertFriend((XmppUserInfo) mOffLineMessageList
							.get(i));
				}
				sendBroadcast(new Intent(
						"android.intent.action.xmpp.friendload"));
				return;
			}
		} catch (Exception e) {
		}
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	/**
	 * 网络状态改变所触发的事件
	 */
	private BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);

	@Override
	public void onCreate() {
		running = true;
		if (wakeLock == null) {
			PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
			wakeLock = pm.newWakeLock(
					PowerManager.PARTIAL_WAKE_LOCK
							| PowerManager.ON_AFTER_RELEASE, "My Tag");
			if (wakeLock != null) {
				wakeLock.acquire();
			}
		}

		if (database == null) {
			database = new ChatStore(
					ChatListenerService.this
							.getApplicationContext());
		}
		if (dataHelper == null) {
			dataHelper = new LocalDataStore(this);
		}

		app = (ContantApp) this.getApplication();
		// 第一次从本地数据库读取域名
		if (this.app.getLoginName() == null) {
			this.app.setLoginName(dataHelper.queryRandomServiceIp());
		}
		new XmppConnectThread(this).start();
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		super.onCreate();
		app = (ContantApp) getApplication();
		IntentFilter e = new IntentFilter(
				"android.net.conn.CONNECTIVITY_CHANGE");
		registerReceiver(connectivityReceiver, e);
	}

	@Override
	public void onDestroy() {
		XmppConnection
				.closeConnection();

		running = false;
		if (database != null) {
			database.close();
			database = null;
		}
		if (wakeLock != null) {
			wakeLock.release();
			wakeLock = null;
		}
		unregisterReceiver(connectivityReceiver);
		super.onDestroy();

	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	public final void startListening() {
		if (connection != null) {
			connectXmpp();
			FriendRequestListener packetListener = new FriendRequestListener(this);
			FriendRequestFilter packetFilter = new FriendRequestFilter(this);

			try {
				connection.addPacketListener(packetListener, packetFilter);
				connection.addConnectionListener(new ConnectionStateListener(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
