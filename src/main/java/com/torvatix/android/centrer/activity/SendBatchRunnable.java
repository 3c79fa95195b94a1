/*
 * Uploads one grouped message in a single multipart request to message_off.php. The sub-items of
 * message are serialized by toContentJson as the content, and their image and audio files are
 * attached. If the server returns code 0, or anything fails, mainHandler gets 21; any other code
 * gets 3 with the code and the returned id. position indexes activity.messages, both for the
 * handler messages and for the fallback owner update.
 */
package com.torvatix.android.centrer.activity;

import android.os.Bundle;
import android.os.Message;

import com.torvatix.android.core.config.AppConfig;
import com.torvatix.android.centrer.http.JsonParser;
import com.torvatix.android.centrer.model.FilePart;
import com.torvatix.android.centrer.model.ItemInfo2;
import com.torvatix.android.centrer.util.CommonUtil;
import com.torvatix.android.centrer.util.NetworkUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Uploads grouped message batches, such as aggregated media/text payloads.
 */
final class SendBatchRunnable implements java.lang.Runnable {
	final CCTVChatActivity activity;

	public SendBatchRunnable(final CCTVChatActivity cctvChatActivity,
			ItemInfo2 m, int position) {
		super();
		activity = cctvChatActivity;
		message = m;
		this.position = position;
	}

	ItemInfo2 message;

	int position;

	ArrayList<ItemInfo2> messages;

	public final void run() {
		String url = "http://" + activity.app.getLoginName()
				+ "/pf/message_off.php?" + "imei=" + AppConfig.imei
				+ "&area=" + AppConfig.area + "&userid="
				+ AppConfig.loginState + "&versioncode="
				+ AppConfig.versionCode + "&programid=" + activity.programId
				+ "&netstat="
				+ NetworkUtil.getNetworkType(activity.getApplicationContext());
		Map<String, String> params = new HashMap<String, String>();
		messages = message.getSubItems();
		params.put("contenttype", "8");
		params.put("audiotime", "0");
		params.put("content", CCTVChatActivity.toContentJson(messages));
		Long id;
		ArrayList<FilePart> parts = new ArrayList<FilePart>();
		// Level 2 sub-items attach the file at their label path as an image part, and level 3
		// sub-items attach the file at their share URL as an amr part. Other levels add no file.
		for (int i = 0; i < messages.size(); i++) {
			id = System.currentTimeMillis();
			if (messages.get(i).getLevel() == 2) {
				parts.add(new FilePart(messages.get(i).getLabel(),
						new File(messages.get(i).getLabel()), "image",
						"application/octet-stream"));
			}
			if (messages.get(i).getLevel() == 3) {
				parts.add(new FilePart(messages.get(i).getShareUrl(),
						new File(messages.get(i).getShareUrl()), "amr",
						"application/octet-stream"));
			}
		}
		FilePart[] fps = new FilePart[parts.size()];
		for (int i = 0; i < parts.size(); i++) {
			fps[i] = parts.get(i);
		}
		String result = CommonUtil.uploadMultipart(url, params,
				fps, message);
		try {
			// The reply's characters are turned back into ISO-8859-1 bytes and those bytes are
			// decoded as GB2312. The parser returns the numeric code first and the id string
			// second.
			Object[] objects = JsonParser.parseIdAndContent(new String(result
					.trim().getBytes("iso-8859-1"), "gb2312"));
			int code = (Integer) objects[0];
			String id2 = (String) objects[1];
			if (code == 0) {
				Message msg = new Message();
				msg.what = 21;
				msg.arg1 = position;
				activity.mainHandler.sendMessage(msg);
			} else {
				Message tMsg = new Message();
				Bundle tData = new Bundle();
				tMsg.what = 3;
				tData.putSerializable("tempDatas", code);
				tData.putString("returnkey", id2);
				tData.putString("picdes", id2);
				tData.putSerializable("position", position);
				tMsg.setData(tData);
				activity.mainHandler.sendMessage(tMsg);
			}
		} catch (Exception Je) {
			// A null reply, a failed decode or a parse error lands here and is reported like code
			// 0 with message 21, and the item's owner text is set to "100%".
			Message tMsg = new Message();
			tMsg.what = 21;
			tMsg.arg1 = position;
			activity.mainHandler.sendMessage(tMsg);
			((ItemInfo2) activity.messages.get(position)).setOwner("100%");
			Je.printStackTrace();
		}
	}

}
