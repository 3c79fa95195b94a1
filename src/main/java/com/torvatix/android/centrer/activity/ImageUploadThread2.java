/*
 * Background thread that uploads one image message from LeaveMessageActivity's list. After a
 * one-second pause it builds form parameters and a message.php URL from AppConfig and the
 * activity. It then finds the compressed cache file for fileName and calls the activity's
 * uploadFile. The reply is parsed into an id and content, and the outcome goes to uiHandler. A
 * success sends message 3 with the id and picture text. A failure sends message 21 with the index.
 * Message 9 is sent when no network is available, and message 8 when the cache file does not
 * exist.
 */
package com.torvatix.android.centrer.activity;

import android.os.Bundle;
import android.os.Environment;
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

final class ImageUploadThread2 extends Thread {
	final LeaveMessageActivity activity;
	private String fileName;
	/**
	 * Index of the message in activity.messageData. It is sent as arg1 of failure messages and as
	 * "position" on success.
	 */
	private int index;

	private ImageUploadThread2(LeaveMessageActivity activity, String fileName, int index) {
		this.activity = activity;
		this.fileName = fileName;
		this.index = index;
	}

	/**
	 * The byte argument is ignored; this package-visible constructor only delegates to the private
	 * one.
	 */
	ImageUploadThread2(LeaveMessageActivity activity, String fileName, int index, byte marker) {
		this(activity, fileName, index);
	}

	public final void run() {
		try {
			Thread.sleep(1000L);
		} catch (InterruptedException ex) {
			ex.printStackTrace();
		}

		try {
			final Map params;
			(params = new HashMap()).put("imei", AppConfig.imei);
			params.put("area", AppConfig.area);
			params.put("userid", AppConfig.loginState);
			params.put("programid", this.activity.programId);
			// A non-empty lastMessageId selects content type 7 instead of 2, both in the form and
			// for uploadFile. It is cleared after the upload call, so it affects one upload only.
			if (this.activity.lastMessageId != null
					&& !"".equals(this.activity.lastMessageId)) {
				params.put("contenttype", "7");
			} else {
				params.put("contenttype", "2");
			}

			final ItemInfo2 item = (ItemInfo2) this.activity.messageData.get(this.index);
			params.put("content", item.getRemark());
			// The cache file is at the external storage root under
			// /data/torvatix/compresscache/<fileName>.cache.
			final File file = new File(Environment.getExternalStorageDirectory() + "/data/torvatix/" + "compresscache" + "/" + this.fileName + ".cache");
			if (file.exists()) {
				final FilePart filePart = new FilePart(new StringBuilder(String.valueOf(this.fileName)).toString(), file, "image", "application/octet-stream");
				// The query string repeats the identity values and adds versioncode and the
				// current network type.
				final String url = "http://" + this.activity.app.getLoginName() + "/pf/message.php?" + "imei" + "=" + AppConfig.imei + "&" + "versioncode" + "=" + AppConfig.versionCode + "&" + "area" + "=" + AppConfig.area + "&" + "userid" + "=" + AppConfig.loginState + "&" + "programid" + "=" + this.activity.programId + "&" + "netstat" + "=" + NetworkUtil.getNetworkType(this.activity.getApplicationContext());
				if (!CommonUtil.isNetworkAvailable(this.activity)) {
					this.activity.uiHandler.sendEmptyMessage(9);
					return;
				}

				String response;
				if (this.activity.lastMessageId != null
						&& !"".equals(this.activity.lastMessageId)) {
					response = this.activity.uploadFile(url, params, filePart, 7, this.index, "hdfile");
				} else {
					response = this.activity.uploadFile(url, params, filePart, 2, this.index, "hdfile");
				}

				this.activity.lastMessageId = "";

				try {
					// The response's ISO-8859-1 bytes are decoded as GB2312 before parsing.
					Object[] result = JsonParser.parseIdAndContent(new String(response.getBytes("iso-8859-1"), "gb2312"));
					int messageId = (Integer) result[0];
					String picDes = null;
					if (((String) result[1]).contains("<img>")) {
						// Takes the text between <img> and </img>, skipping the 5-character
						// opening tag. For example, "x<img>a.jpg</img>" gives "a.jpg". Without
						// <img>, picDes stays null.
						picDes = ((String) result[1]).substring(((String) result[1]).indexOf("<img>") + 5, ((String) result[1]).indexOf("</img>"));
					}

					if (messageId == 0) {
						final Message failMessage = new Message();
						failMessage.what = 21;
						failMessage.arg1 = this.index;
						this.activity.uiHandler.sendMessage(failMessage);
					} else {
						Message message = new Message();
						Bundle bundle = new Bundle();
						message.what = 3;
						bundle.putSerializable("tempDatas", messageId);
						bundle.putString("returnkey", picDes);
						bundle.putString("picdes", picDes);
						bundle.putSerializable("position", this.index);
						message.setData(bundle);
						this.activity.uiHandler.sendMessage(message);
					}
				} catch (Exception ex2) {
					final Message failMessage = new Message();
					failMessage.what = 21;
					failMessage.arg1 = this.index;
					this.activity.uiHandler.sendMessage(failMessage);
					((ItemInfo2) this.activity.messageData.get(this.index)).setOwner("100%");
					ex2.printStackTrace();
				}
			} else {
				this.activity.uiHandler.sendEmptyMessage(8);
			}
		} catch (Exception ex3) {
			final Message failMessage = new Message();
			failMessage.what = 21;
			failMessage.arg1 = this.index;
			this.activity.uiHandler.sendMessage(failMessage);
			((ItemInfo2) this.activity.messageData.get(this.index)).setOwner("100%");
			ex3.printStackTrace();
		}
	}
}
