/*
 * Worker thread that uploads one photo message of LeaveMessageActivity3. After a one-second pause,
 * run picks the compressed cache file, or the bitmap-cache file of the message's share URL when
 * fileName is null. It checks the file and the network, then posts the file through
 * LeaveMessageActivity3.uploadFile under the field hdfile. It consumes activity.pendingText,
 * clearing it after the upload, and reports every outcome through activity.uiHandler.
 */
package com.torvatix.android.centrer.activity;

import android.os.Bundle;
import android.os.Environment;
import android.os.Message;

import com.torvatix.android.centrer.http.JsonParser;
import com.torvatix.android.centrer.loader.BitmapCache;
import com.torvatix.android.centrer.model.FilePart;
import com.torvatix.android.centrer.model.ItemInfo2;
import com.torvatix.android.centrer.util.CommonUtil;
import com.torvatix.android.centrer.util.NetworkUtil;
import com.torvatix.android.core.config.AppConfig;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Uploads the compressed copy (compresscache/<time>.cache) of a photo message as field hdfile,
 * contenttype 7 with the attach text (pendingText) or 2 without. Reports to uiHandler 9 (no
 * network), 8 (no file), 21 (failure, arg1 position) or 3 (server id, image key as returnkey).
 */
final class CacheUploadThread2 extends Thread {
	final LeaveMessageActivity3 activity;
	private String fileName;
	private int position;

	CacheUploadThread2(LeaveMessageActivity3 activity, String fileName, int position, byte flags) {
		this.activity = activity;
		this.fileName = fileName;
		this.position = position;
	}

	/**
	 * Reports failure for position as what 21 and sets that message's owner to 100%. Only the
	 * exception path uses it; a server id of 0 sends what 21 without touching owner.
	 */
	private void fail() {
		Message msg = new Message();
		msg.what = 21;
		msg.arg1 = position;
		activity.uiHandler.sendMessage(msg);
		((ItemInfo2) activity.messages.get(position)).setOwner("100%");
	}

	@Override
	public final void run() {
		try {
			// The pause comes before any work. An interrupt only cuts it short, and the upload
			// still goes ahead.
			Thread.sleep(1000L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		try {
			// Text waiting to go with the photo makes this a type 7 message, and null or empty
			// text gives type 2. The same choice is passed to uploadFile as 7 or 2.
			boolean withText = activity.pendingText != null && !"".equals(activity.pendingText);
			Map params = new HashMap();
			params.put("imei", AppConfig.imei);
			params.put("area", AppConfig.area);
			params.put("userid", AppConfig.loginState);
			params.put("programid", activity.programId);
			params.put("contenttype", withText ? "7" : "2");
			// content is the remark of the message at position.
			params.put("content", ((ItemInfo2) activity.messages.get(position)).getRemark());
			File file;
			// With a fileName such as 42, the file is <external
			// storage>/data/torvatix/compresscache/42.cache; otherwise
			// BitmapCache.resolveCachePath maps the message's share URL to a path.
			if (fileName != null) {
				file = new File(Environment.getExternalStorageDirectory() + "/data/torvatix/compresscache/" + fileName + ".cache");
			} else {
				file = new File(BitmapCache.resolveCachePath(((ItemInfo2) activity.messages.get(position)).getShareUrl()));
			}
			// Both checks return early with an empty message, 8 for no file and 9 for no network,
			// and leave pendingText and the message owner unchanged.
			if (!file.exists()) {
				activity.uiHandler.sendEmptyMessage(8);
				return;
			}
			if (!CommonUtil.isNetworkAvailable(activity)) {
				activity.uiHandler.sendEmptyMessage(9);
				return;
			}
			// The part is named after fileName; String.valueOf turns a null fileName into the text
			// null.
			FilePart fp = new FilePart(String.valueOf(fileName), file, "image", "application/octet-stream");
			String url = "http://" + activity.app.getLoginName() + "/pf/message.php?imei=" + AppConfig.imei
					+ "&versioncode=" + AppConfig.versionCode + "&area=" + AppConfig.area + "&userid="
					+ AppConfig.loginState + "&programid=" + activity.programId + "&netstat="
					+ NetworkUtil.getNetworkType(activity.getApplicationContext());
			String response = LeaveMessageActivity3.uploadFile(activity, url, params, fp, withText ? 7 : 2, position, "hdfile");
			// pendingText is cleared as soon as uploadFile returns, before the reply is parsed, so
			// a later upload starts without this text even if parsing fails.
			activity.pendingText = "";
			Object[] result = JsonParser.parseIdAndContent(new String(response.getBytes("iso-8859-1"), "gb2312"));
			int returnKey = (Integer) result[0];
			String content = (String) result[1];
			// The image key is the text between <img> and </img>; 5 is the length of <img>, so
			// <img>ab12</img> gives ab12. Content without <img> gives null, which is then sent as
			// returnkey.
			String imageKey = content.contains("<img>")
					? content.substring(content.indexOf("<img>") + 5, content.indexOf("</img>")) : null;
			// 0 is the server's failure id. Any other id goes out as what 3 with that id as
			// tempDatas, the image key and the position.
			if (returnKey == 0) {
				Message msg = new Message();
				msg.what = 21;
				msg.arg1 = position;
				activity.uiHandler.sendMessage(msg);
			} else {
				Message msg = new Message();
				Bundle bundle = new Bundle();
				msg.what = 3;
				bundle.putSerializable("tempDatas", returnKey);
				bundle.putString("returnkey", imageKey);
				bundle.putSerializable("position", position);
				msg.setData(bundle);
				activity.uiHandler.sendMessage(msg);
			}
		} catch (Exception e) {
			fail();
			e.printStackTrace();
		}
	}
}
