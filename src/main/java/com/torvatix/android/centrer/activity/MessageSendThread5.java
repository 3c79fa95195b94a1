/*
 * Posts one message of LeaveMessageActivity3's forum on a worker thread and reports the outcome to
 * its uiHandler. Types 1 and 2 go as a form post with the content. Type 3 uploads the voice file
 * at the item's shareUrl as the "hdfile" part, with the duration cut from its icon text. The reply
 * is re-decoded as GB2312 and parsed into an id. Code 3 carries the id and position, and 21
 * carries the position on any failure.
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

/**
 * Sends one forum message (type 1 text, 3 voice) of the program to /pf/message.php and reports to
 * uiHandler: 9 no network, 1 no file, 21 failure (arg1 position), 3 the server id.
 */
final class MessageSendThread5 extends Thread {
	final LeaveMessageActivity3 activity;
	private int type;
	private ItemInfo2 item;
	private String content;
	/**
	 * The list index the UI assigned to this message. Every report names it so the handler can
	 * update that item.
	 */
	int position;

	MessageSendThread5(LeaveMessageActivity3 activity, int type, ItemInfo2 item, String content, int position, byte flags) {
		this.activity = activity;
		this.type = type;
		this.item = item;
		this.content = content;
		this.position = position;
	}

	private void fail() {
		Message msg = new Message();
		msg.what = 21;
		// Code 21 carries the failed index in arg1. The list handlers shown mark that item
		// selected.
		msg.arg1 = position;
		activity.uiHandler.sendMessage(msg);
	}

	@Override
	public final void run() {
		try {
			// The one-second pause happens before anything is sent. An interrupt only shortens the
			// pause; the send still goes ahead.
			Thread.sleep(1000L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		if (!CommonUtil.isNetworkAvailable(activity)) {
			activity.uiHandler.sendEmptyMessage(9);
			return;
		}
		String response = "";
		Map params = new HashMap();
		params.put("imei", AppConfig.imei);
		params.put("area", AppConfig.area);
		params.put("userid", AppConfig.loginState);
		params.put("programid", activity.programId);
		String url = "http://" + activity.app.getLoginName() + "/pf/message.php?imei=" + AppConfig.imei
				+ "&versioncode=" + AppConfig.versionCode + "&area=" + AppConfig.area + "&userid="
				+ AppConfig.loginState + "&programid=" + activity.programId + "&netstat="
				+ NetworkUtil.getNetworkType(activity.getApplicationContext());
		if (type != 1 && type != 2) {
			String fieldName = "";
			if (type == 3) {
				params.put("contenttype", "3");
				params.put("content", content);
				fieldName = "hdfile";
				// The icon looks like 60", so cutting at the first quote gives audiotime "60". An
				// icon without a quote would throw here.
				params.put("audiotime", item.getIcon().substring(0, item.getIcon().indexOf("\"")));
			}
			File file = new File(item.getShareUrl());
			if (file.exists()) {
				FilePart fp = new FilePart(file.getName(), file, "image", "application/octet-stream");
				try {
					response = LeaveMessageActivity3.uploadFile(activity, url, params, fp, type,
							activity.messages.size() - 1, fieldName);
				} catch (Exception e) {
					fail();
					return;
				}
			} else {
				// A missing file is reported as code 1. The response then stays empty and still
				// reaches the parsing step below.
				activity.uiHandler.sendEmptyMessage(1);
			}
		} else {
			params.put("contenttype", String.valueOf(type));
			params.put("content", content);
			try {
				response = activity.httpHelper.post(url, params, activity);
			} catch (Throwable e) {
				fail();
				return;
			}
		}
		if (response != null) {
			try {
				// The reply's characters are turned back into bytes as ISO-8859-1, which maps each
				// char to one byte, and then read as GB2312. This recovers Chinese text from a
				// reply decoded byte by byte.
				Object[] result = JsonParser.parseIdAndContent(new String(response.getBytes("iso-8859-1"), "gb2312"));
				int id = (Integer) result[0];
				// An id of 0 means the server rejected the message, so it is reported like a
				// failure.
				if (id == 0) {
					fail();
				} else {
					Message msg = new Message();
					Bundle bundle = new Bundle();
					// Both values are stored as Integers, so the handlers' getInt calls for
					// "tempDatas" and "position" read them back.
					bundle.putSerializable("tempDatas", id);
					bundle.putSerializable("position", position);
					msg.what = 3;
					msg.setData(bundle);
					activity.uiHandler.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
				fail();
			}
		}
	}
}
