/*
 * Background upload of a mixed message from LeaveMessageActivity3. run builds the message.php URL
 * from AppConfig and the activity, serializes the sub-items with buildItemJson as the content
 * field, attaches each image or voice part as a file, and posts everything with
 * CommonUtil.uploadMultipart. It then turns the reply into a uiHandler message. It only reads
 * activity fields, except that on an exception it also sets the owner of the message at position
 * to 100%, so position must still index activity.messages when the reply comes.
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Uploads a mixed (type 8) message: its parts as JSON content, each image (part type 2) and voice
 * (part type 3) as a file. Reports to uiHandler 3 (server id) or 21 (failure, arg1 position).
 */
final class BatchUploadTask implements Runnable {
	final LeaveMessageActivity3 activity;
	ItemInfo2 message;
	int position;

	BatchUploadTask(LeaveMessageActivity3 activity, ItemInfo2 message, int position) {
		this.activity = activity;
		this.message = message;
		this.position = position;
	}

	@Override
	public final void run() {
		String url = "http://" + activity.app.getLoginName() + "/pf/message.php?imei=" + AppConfig.imei
				+ "&area=" + AppConfig.area + "&userid=" + AppConfig.loginState + "&versioncode="
				+ AppConfig.versionCode + "&programid=" + activity.programId + "&netstat="
				+ NetworkUtil.getNetworkType(activity.getApplicationContext());
		ArrayList items = message.getSubItems();
		Map params = new HashMap();
		params.put("contenttype", "8");
		params.put("audiotime", "0");
		params.put("content", LeaveMessageActivity3.buildItemJson(items));
		ArrayList fileParts = new ArrayList();
		// A level 2 part uploads the file named by its label under the type image, and a level 3
		// part uploads the file named by its share URL under amr. Parts of other levels travel
		// only inside the JSON content.
		for (int i = 0; i < items.size(); i++) {
			ItemInfo2 part = (ItemInfo2) items.get(i);
			if (part.getLevel() == 2) {
				fileParts.add(new FilePart(part.getLabel(), new File(part.getLabel()), "image", "application/octet-stream"));
			}
			if (part.getLevel() == 3) {
				fileParts.add(new FilePart(part.getShareUrl(), new File(part.getShareUrl()), "amr", "application/octet-stream"));
			}
		}
		String response = CommonUtil.uploadMultipart(url, params,
				(FilePart[]) fileParts.toArray(new FilePart[fileParts.size()]), message);
		try {
			// The reply is turned back into ISO-8859-1 bytes and decoded as GB2312, which recovers
			// Chinese text that was read with the wrong charset. result[0] is the server id and
			// result[1] is the content.
			Object[] result = JsonParser.parseIdAndContent(new String(response.getBytes("iso-8859-1"), "gb2312"));
			int returnKey = (Integer) result[0];
			Message msg = new Message();
			// An id of 0 means the server refused the message, sent as what 21 with the position
			// in arg1. Any other id, for example 57, goes out as what 3 with tempDatas 57, the
			// reply content as returnkey, and the position.
			if (returnKey == 0) {
				msg.what = 21;
				msg.arg1 = position;
			} else {
				Bundle bundle = new Bundle();
				msg.what = 3;
				bundle.putSerializable("tempDatas", returnKey);
				bundle.putString("returnkey", (String) result[1]);
				bundle.putSerializable("position", position);
				msg.setData(bundle);
			}
			activity.uiHandler.sendMessage(msg);
		} catch (Exception e) {
			Message msg = new Message();
			msg.what = 21;
			msg.arg1 = position;
			activity.uiHandler.sendMessage(msg);
			((ItemInfo2) activity.messages.get(position)).setOwner("100%");
			e.printStackTrace();
		}
	}
}
