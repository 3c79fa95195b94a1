/*
 * Background thread that sends one message of LeaveMessageActivity, choosing the transport by
 * type. Types 1 and 2 are posted as form text through the activity's chatClient. Other types
 * upload the file at the item's shareUrl through uploadFile. After a one-second pause it checks
 * the network, builds the parameters from AppConfig and the activity, and parses the
 * GB2312-decoded reply for a message id. Results go to uiHandler: message 3 with the id and
 * position on success, 21 with the position on failure, 9 without network and 1 when the file is
 * missing.
 */
package com.torvatix.android.centrer.activity;

import android.os.Bundle;
import android.os.Message;

import com.torvatix.android.centrer.http.JsonParser;
import com.torvatix.android.centrer.model.FilePart;
import com.torvatix.android.centrer.model.ItemInfo2;
import com.torvatix.android.centrer.util.CommonUtil;
import com.torvatix.android.centrer.util.NetworkUtil;
import com.torvatix.android.core.config.AppConfig;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

final class MessageSendThread3 extends Thread {
	final LeaveMessageActivity activity;
	private int type;
	private ItemInfo2 item;
	private String content;
	/**
	 * List index reported back in both the success and failure messages.
	 */
	int position;

	private MessageSendThread3(LeaveMessageActivity activity, int type, ItemInfo2 item, String content, int position) {
		this.activity = activity;
		this.type = type;
		this.item = item;
		this.content = content;
		this.position = position;
	}

	/**
	 * The byte argument is ignored; this constructor only delegates to the private one.
	 */
	MessageSendThread3(LeaveMessageActivity activity, int type, ItemInfo2 item, String content, int position, byte marker) {
		this(activity, type, item, content, position);
	}

	public final void run() {
		try {
			Thread.sleep(1000L);
		} catch (InterruptedException ex) {
			ex.printStackTrace();
		}

		int type = this.type;
		ItemInfo2 item = this.item;
		String content = this.content;
		if (!CommonUtil.isNetworkAvailable(this.activity)) {
			this.activity.uiHandler.sendEmptyMessage(9);
		} else {
			String response = "";
			Map params = new HashMap();
			params.put("imei", AppConfig.imei);
			params.put("area", AppConfig.area);
			params.put("userid", AppConfig.loginState);
			params.put("programid", this.activity.programId);
			params.put("imei", AppConfig.imei);
			// Types 3 and 4 set their own contenttype. Type 3 also names the file field "hdfile"
			// and adds audiotime, while type 4 leaves the field name empty.
			if (1 != type && 2 != type) {
				String fileField = "";
				if (3 == type) {
					params.put("contenttype", "3");
					params.put("content", content);
					fileField = "hdfile";
					// audiotime is the icon text before its first double quote; for example, an
					// icon of 12" gives 12.
					params.put("audiotime", item.getIcon().substring(0, item.getIcon().indexOf("\"")));
				}

				if (4 == type) {
					params.put("contenttype", "4");
					params.put("content", content);
				}

				File file = new File(item.getShareUrl());
				if (file.exists()) {
					FilePart filePart = new FilePart(file.getName(), file, "image", "application/octet-stream");

					try {
						String url = "http://" + this.activity.app.getLoginName() + "/pf/message.php?" + "imei" + "=" + AppConfig.imei + "&" + "area" + "=" + AppConfig.area + "&" + "userid" + "=" + AppConfig.loginState + "&" + "versioncode" + "=" + AppConfig.versionCode + "&" + "programid" + "=" + this.activity.programId + "&" + "netstat" + "=" + NetworkUtil.getNetworkType(this.activity.getApplicationContext());
						// The index passed to uploadFile is the last list slot, messageData.size()
						// - 1, not this.position.
						response = this.activity.uploadFile(url, params, filePart, type, this.activity.messageData.size() - 1, fileField);
					} catch (Exception e1) {
						Message failMessage = new Message();
						failMessage.what = 21;
						failMessage.arg1 = this.position;
						this.activity.uiHandler.sendMessage(failMessage);
						return;
					}
				} else {
					this.activity.uiHandler.sendEmptyMessage(1);
				}
			} else {
				params.put("contenttype", new StringBuilder(String.valueOf(type)).toString());
				params.put("content", content);
				String url = "http://" + this.activity.app.getLoginName() + "/pf/message.php?" + "imei" + "=" + AppConfig.imei + "&" + "versioncode" + "=" + AppConfig.versionCode + "&" + "area" + "=" + AppConfig.area + "&" + "userid" + "=" + AppConfig.loginState + "&" + "programid" + "=" + this.activity.programId + "&" + "netstat" + "=" + NetworkUtil.getNetworkType(this.activity.getApplicationContext());

				try {
					// This path catches Throwable, which is wider than the upload path's
					// Exception, so errors here also become message 21.
					response = this.activity.chatClient.post(url, params, this.activity);
				} catch (Throwable e) {
					Message failMessage = new Message();
					failMessage.what = 21;
					failMessage.arg1 = this.position;
					this.activity.uiHandler.sendMessage(failMessage);
					return;
				}
			}

			// A null reply ends the thread without sending any message to the handler.
			if (response == null) {
				return;
			}

			try {
				// An id of 0 in the parsed reply counts as a failure, the same as a parse
				// exception.
				Object[] result = JsonParser.parseIdAndContent(new String(response.getBytes("iso-8859-1"), "gb2312"));
				if ((Integer) result[0] == 0) {
					Message failMessage = new Message();
					failMessage.what = 21;
					failMessage.arg1 = this.position;
					this.activity.uiHandler.sendMessage(failMessage);
				} else {
					Message message = new Message();
					Bundle bundle = new Bundle();
					bundle.putSerializable("tempDatas", (Integer) result[0]);
					bundle.putSerializable("position", this.position);
					message.what = 3;
					message.setData(bundle);
					this.activity.uiHandler.sendMessage(message);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				Message failMessage = new Message();
				failMessage.what = 21;
				failMessage.arg1 = this.position;
				this.activity.uiHandler.sendMessage(failMessage);
				return;
			}
		}
	}
}
