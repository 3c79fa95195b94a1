/*
 * Sends one chat message after a one-second pause. Types 1 and 2 post their content as a form to
 * message.php. Types 3 and 4 build the same base fields and upload the file at
 * message.getShareUrl() to message_off.php through CCTVChatActivity.uploadFile. mainHandler gets
 * 21 for code 0 or a failed request and 3 with the code and id for any other code. It gets 9 when
 * offline and 1 when the attachment file is missing.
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
import java.util.HashMap;
import java.util.Map;

/**
 * Sends text/audio/video chat messages to the backend and reports delivery
 * status back to the main UI thread.
 */
final class SendMessageThread extends Thread {

	final CCTVChatActivity activity;

	private int type;

	private ItemInfo2 message;

	private String content;

	SendMessageThread(final CCTVChatActivity cctvChatActivity,
			int type, ItemInfo2 message, String content, int position) {
		super();
		activity = cctvChatActivity;
		this.type = type;
		this.message = message;
		this.content = content;
		this.position = position;
	}

	SendMessageThread(final CCTVChatActivity cctvChatActivity,
			int type, ItemInfo2 message, String content, int position, byte marker) {
		this(cctvChatActivity, type, message, content, position);
	}

	/**
	 * Index of this message in activity.messages, reported back in every result message.
	 */
	int position;

	public final void run() {
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		// The fields are copied into locals once, and the rest of run works only from these
		// locals.
		int type = this.type;
		ItemInfo2 message = this.message;
		String content = this.content;

					boolean isNetworkAvailable = CommonUtil
							.isNetworkAvailable(activity);
					if (!isNetworkAvailable) {
						activity.mainHandler
								.sendEmptyMessage(9);
					} else {
						String tempData = "";
						Map<String, String> params = new HashMap<String, String>();
						params.put("imei",
								AppConfig.imei);
						params.put("area",
								AppConfig.area);
						params.put("userid",
								AppConfig.loginState);
						params.put("programid",
								activity.programId);
						String fieldName = "";
						if (1 == type
								|| 2 == type) {
							params.put("contenttype",
									type + "");
							params.put("content",
									content);
							String url = "http://"
									+ activity.app.getLoginName()
									+ "/pf/message.php?"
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
							// Any Throwable from the post ends the run with message 21 for this
							// position, so no reply parsing happens.
							try {
								tempData = activity.httpHelper.post(url, params, activity);
							} catch (Throwable e) {
								Message tMsg = new Message();
								tMsg.what = 21;
								tMsg.arg1 = position;
								activity.mainHandler.sendMessage(tMsg);
								return;
							}
						} else {
						if (3 == type) {
							params.put("contenttype",
									"3");
							params
									.put(
											"content",
											content);
							fieldName = "hdfile";
							// The audio length is the icon text up to its first double quote: an
							// icon value such as 12" yields 12.
							params.put(
									"audiotime",
									message.getIcon()
											.substring(
													0,
													message.getIcon()
															.indexOf(
																	"\"")));
						}
						// Type 4 sets no audiotime and leaves fieldName empty, while type 3 uses
						// hdfile.
						if (4 == type) {
							params.put("contenttype",
									"4");
							params
							.put(
									"content",
									content);
							 
						}
						// upload attach file
						File attachFile = new File(message
								.getShareUrl());
						// Only an existing file is uploaded. Otherwise message 1 is sent and
						// tempData stays empty rather than null, so the parse step below still
						// runs on it.
						if (attachFile.exists()) {
							FilePart filepart = new FilePart(
									attachFile
											.getName(),
									attachFile,
									"image",
									"application/octet-stream");
							try{
								String url = "http://"
										+ activity.app.getLoginName()
										+ "/pf/message_off.php?"
										+ "imei="
										+ AppConfig.imei
										+ "&area="
										+ AppConfig.area
										+ "&userid="
										+ AppConfig.loginState
										+ "&versioncode="
										+ AppConfig.versionCode
										+ "&programid="
										+ activity.programId
										+ "&netstat="
										+ NetworkUtil
												.getNetworkType(activity.getApplicationContext());
								// The index passed here is the last slot of activity.messages, not
								// the position field used in the result messages.
								tempData = CCTVChatActivity.uploadFile(activity, url, params, filepart, type, activity.messages.size() - 1,
										fieldName);
							}catch(Exception e){
								Message tMsg = new Message();
								tMsg.what = 21;
								tMsg.arg1 = position;
								activity.mainHandler.sendMessage(tMsg);
								return;
							}

						} else {
							activity.mainHandler.sendEmptyMessage(1);
						}
						}
						if (tempData != null) {
							try {
								// This uses the same decode as the other senders: characters back
								// to ISO-8859-1 bytes, then read as GB2312 and parsed into a code
								// and an id.
								Object[] objects = JsonParser.parseIdAndContent(new String(tempData
										.getBytes("iso-8859-1"), "gb2312"));
								int code = (Integer) objects[0];
								String id = (String) objects[1];
								if (code == 0) {
									Message msg = new Message();
									msg.what = 21;
									msg.arg1 = position;
									activity.mainHandler.sendMessage(msg);
								} else {
									Message tMsg = new Message();
									Bundle tData = new Bundle();
									tData.putSerializable("tempDatas", code);
									tData.putString("returnkey", id);
									tData.putSerializable("position", position);
									tMsg.what = 3;
									tMsg.setData(tData);
									activity.mainHandler.sendMessage(tMsg);
								}
							} catch (Exception Je) {
								Je.printStackTrace();
							}
						}
					}
	}
}
