/*
 * Uploads one image attachment for the chat item at position after a one-second pause. The file
 * comes from a compressed cache copy, a local path or a cached thumbnail. It goes to
 * message_off.php with contenttype 7 when lastInputText holds text and 2 otherwise, and
 * lastInputText is then reset. mainHandler gets 21 for code 0 and for any failure, and 3 with the
 * code and the extracted id for any other code. It gets 8 when no file exists and 9 when offline.
 */
package com.torvatix.android.centrer.activity;

import android.os.Bundle;
import android.os.Environment;
import android.os.Message;

import com.torvatix.android.core.config.AppConfig;
import com.torvatix.android.centrer.http.JsonParser;
import com.torvatix.android.centrer.model.FilePart;
import com.torvatix.android.centrer.model.ItemInfo2;
import com.torvatix.android.centrer.loader.BitmapCache;
import com.torvatix.android.centrer.util.CommonUtil;
import com.torvatix.android.centrer.util.NetworkUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Uploads compressed or existing image attachments to the server after the
 * chat bubble has been added locally.
 */
final class UploadImageThread extends Thread {
	final CCTVChatActivity activity;

	UploadImageThread(final CCTVChatActivity cctvChatActivity,
			String str, int idx) {
		super();
		activity = cctvChatActivity;
		cacheName = str;
		position = idx;
	}

	UploadImageThread(final CCTVChatActivity cctvChatActivity,
			String str, int idx, byte marker) {
		this(cctvChatActivity, str, idx);
	}

	/**
	 * Name of the compressed copy; when null, the file is derived from the item's share URL
	 * instead.
	 */
	private String cacheName;
	private int position;

	public final void run() {
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
				try{
					Map<String, String> params2 = new HashMap<String, String>();
					params2.put("imei", AppConfig.imei);
					params2.put("area", AppConfig.area);
					params2.put("userid", AppConfig.loginState);
					params2.put("programid", activity.programId);

					// The same lastInputText test is repeated before the upload, so the
					// contenttype field and the type passed to uploadFile agree while the field is
					// unchanged.
					if (activity.lastInputText != null && !"".equals(activity.lastInputText)) {
						params2.put("contenttype", "7");
					} else {
						params2.put("contenttype", "2");
					}
					params2.put("content", ((ItemInfo2) activity.messages.get(position))
							.getRemark());
					File file = null;
					// When cacheName is set, the file is the compressed copy named cacheName plus
					// .cache in the compresscache directory on external storage. Otherwise a share
					// URL containing "sdcard" in any letter case is used directly as a path. Any
					// other URL is turned into its thumbnail path through BitmapCache.toCachePath.
					if (cacheName != null) {
						file = new File(Environment
								.getExternalStorageDirectory()
								+ "/data/torvatix/compresscache/"
								+ cacheName + ".cache");
					} else {
						if (((ItemInfo2) activity.messages.get(position))
								.getShareUrl().toLowerCase()
								.contains("sdcard")) {
							file = new File(((ItemInfo2) activity.messages
									.get(position)).getShareUrl());
						} else {

							String zurl = ((ItemInfo2) activity.messages
									.get(position)).getShareUrl();
							// Everything from the last ".jpg" is replaced: pics/a.jpg becomes
							// pics/a.thumbnail.jpg.
							zurl = zurl.substring(0, zurl
									.lastIndexOf(".jpg"))
									+ ".thumbnail.jpg";
							file = new File(BitmapCache
									.toCachePath(zurl));
						}
					}
					boolean upload = false;
					if (file.exists()) {
						upload = true;
					}
					if (upload) {
						// The part is named cacheName + "", which is the text "null" on the two
						// share-URL paths.
						FilePart filepart = new FilePart(
								cacheName
										+ "",
								file,
								"image",
								"application/octet-stream");
						String url = "http://"
								+ activity.app.getLoginName()
								+ "/pf/message_off.php?"
								+ "imei="
								+ AppConfig.imei
								+ "&versioncode="
								+ AppConfig.versionCode
								+ "&area="
								+ AppConfig.area
								+ "&userid="
								+ AppConfig.loginState
								+ "&programid="
								+ activity.programId
								+ "&netstat="
								+ NetworkUtil
										.getNetworkType(activity.getApplicationContext());
						boolean isNetworkAvailable = CommonUtil
								.isNetworkAvailable(activity);
						if (!isNetworkAvailable) {
							activity.mainHandler.sendEmptyMessage(9);
						} else {
							String tempData = null;
							if (activity.lastInputText != null
									&& !"".equals(activity.lastInputText)) {
								tempData = CCTVChatActivity.uploadFile(activity, 
										url, params2,
										filepart, 7, 
										position, "hdfile");
							} else {
								tempData = CCTVChatActivity.uploadFile(activity, 
										url, params2,
										filepart, 2,
										position, "hdfile");
							}
							// Cleared after the upload, so the next image gets contenttype 2
							// unless new text is entered.
							activity.lastInputText = "";
							try {
								Object[] objects = JsonParser.parseIdAndContent(new String(
										tempData.getBytes("iso-8859-1"),
										"gb2312"));
								int code = (Integer) objects[0];
								String id;
								// keep only the text between <img> and </img> when present
								if (((String) objects[1]).contains("<img>")) {
									id = ((String) objects[1]).substring(
											((String) objects[1]).indexOf("<img>") + 5,
											((String) objects[1]).indexOf("</img>"));
								} else {
									id = (String) objects[1];
								}
								 
								if (code == 0) {
									Message tMsg = new Message();
									tMsg.what = 21;
									tMsg.arg1 = position;
									activity.mainHandler.sendMessage(tMsg);
								} else {
									Message tMsg = new Message();
									Bundle tData = new Bundle();
									tMsg.what = 3;
									tData.putSerializable("tempDatas", code);
									tData.putString("returnkey", id);
									tData.putString("picdes", id);
									tData.putSerializable("position", position);
									tMsg.setData(tData);
									activity.mainHandler.sendMessage(tMsg);
								}
							} catch (Exception Je) {
								// A null reply or a failed parse is reported like code 0 with
								// message 21, and the item's owner text is set to "100%".
								Je.printStackTrace();
								Message tMsg = new Message();
								tMsg.what = 21;
								tMsg.arg1 = position;
								activity.mainHandler.sendMessage(tMsg);
								((ItemInfo2) activity.messages.get(position))
										.setOwner("100%");
							}
						}
					} else {
						// With no file to send, only message 8 is posted and no request is made.
						activity.mainHandler.sendEmptyMessage(8);
					}

				}catch(Exception e){
					// Failures while building the request, such as no item at position, end the
					// same way as a failed parse.
					e.printStackTrace();
					Message tMsg = new Message();
					tMsg.what = 21;
					tMsg.arg1 = position;
					activity.mainHandler.sendMessage(tMsg);
					((ItemInfo2) activity.messages.get(position))
							.setOwner("100%");
				}
	}
}
