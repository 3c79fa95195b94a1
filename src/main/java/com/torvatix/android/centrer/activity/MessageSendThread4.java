/*
 * Sends one new message on a background thread after a one-second pause. Types 1 and 2 post the
 * text with activity.requester.post. Types 3 and 4 upload the file at item.getShareUrl() through
 * LeaveMessageActivity2.uploadFile, and type 3 adds the audio length. The reply is decoded again
 * and parsed with JsonParser.parseIdAndContent. Results go to uiHandler: 3 with id and position on
 * a non-zero id, 21 with arg1 = position on id 0 or failure, 9 with no network, 1 when the file is
 * missing.
 */
package com.torvatix.android.centrer.activity;

import android.os.Bundle;
import android.os.Message;

import com.torvatix.android.centrer.http.JsonParser;
import com.torvatix.android.centrer.model.FilePart;
import com.torvatix.android.centrer.model.ItemInfo2;
import com.torvatix.android.centrer.util.NetworkUtil;
import com.torvatix.android.centrer.util.CommonUtil;
import com.torvatix.android.core.config.AppConfig;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 简单描述：发送异步线程
 * 
 */
final class MessageSendThread4 extends Thread{
	final LeaveMessageActivity2 activity;
	/**
	 * Content type code; for types 1 and 2 it is sent as the contenttype value itself.
	 */
	private int type;
	/**
	 * Supplies the local file path and, for type 3, the audio length.
	 */
	private ItemInfo2 item;
	/**
	 * Row index reported back to the activity, in arg1 for message 21 or under "position" in the
	 * bundle for message 3.
	 */
	int position;	
	
	private String content;
	
	MessageSendThread4(LeaveMessageActivity2 activity, int type, ItemInfo2 item,String content,int position) {
		this.activity = activity;
		this.type = type;
		this.item = item;
		this.content = content;
		this.position = position;
	}

    @Override
	public void run() {
    	try {
    		Thread.sleep(1000);
    	} catch (InterruptedException e1) {
    		e1.printStackTrace();
    	}
		int type = this.type;
		ItemInfo2 item = this.item;
		String content = this.content;
		String resultString = "";
		if (!CommonUtil.isNetworkAvailable(activity)) {
			activity.uiHandler.sendEmptyMessage(9);
		} else {
			final Map<String, String> params = new HashMap<String, String>();
			params.put("imei", AppConfig.imei);
			params.put("area", AppConfig.area);
			params.put("userid", AppConfig.loginState);
			params.put("programid", activity.programId);
			params.put("imei", AppConfig.imei);
			final String url;
			// Both text types share this branch, and the type is sent as contenttype "1" or "2".
			if (1 == type || 2 == type) {
				params.put("contenttype", type + "");
				params.put("content", content);
				url = "http://" + activity.app.getLoginName() + "/pf/message.php?imei="
						+ AppConfig.imei + "&versioncode=" + AppConfig.versionCode + "&area=" + AppConfig.area 
						+ "&userid=" + AppConfig.loginState + "&programid=" + activity.programId+"&netstat="+NetworkUtil.getNetworkType(activity.getApplicationContext());
				try {
					resultString = activity.requester.post(url, params,activity);
				} catch (Throwable e) {
					Message msg = new Message();
					msg.what = 21;
					msg.arg1 = position;
					activity.uiHandler.sendMessage(msg);
					return;
				}
			} else {
				String imagename = "";
				if (3 == type) {
					params.put("contenttype", "3"); // TYPE 3:语音
					params.put("content", content);
					// Only type 3 names the upload part "hdfile"; type 4 passes an empty name.
					imagename="hdfile";
					// The audio time is the part of item.getIcon() before its first double quote;
					// for example, an icon of 12" gives "12".
					params.put("audiotime", item.getIcon().substring(0, item.getIcon().indexOf("\"")));
				}
				if (4 == type) {
					params.put("contenttype", "4"); // type 4:图片
					params.put("content", content);
				}
				File file = new File(item.getShareUrl());
				if (file.exists()) {
					FilePart fp = new FilePart(file.getName(), file, "image",
							"application/octet-stream");
					try {
						url = "http://" + activity.app.getLoginName() + "/pf/message.php?imei="+ AppConfig.imei 
								+ "&area=" + AppConfig.area + "&userid="
								+ AppConfig.loginState + "&versioncode=" 
								+ AppConfig.versionCode + "&programid=" + activity.programId+"&netstat="+NetworkUtil.getNetworkType(activity.getApplicationContext());
						// uploadFile receives messages.size() - 1, the last row, while the handler
						// messages below carry position.
						resultString = LeaveMessageActivity2.uploadFile(activity, url,
								params, fp, type,activity.messages.size()-1,imagename);
					} catch (Exception e) {
						Message msg = new Message();
						msg.what = 21;
						msg.arg1 = position;
						activity.uiHandler.sendMessage(msg);
						return;
					}
				} else {
					activity.uiHandler.sendEmptyMessage(1);// 图片不存在
				}
			}
			// Parsing runs on every path that reaches here, including a missing file. Parse errors
			// send message 21.
			if (null != resultString) {
				try {
					// The reply's chars are turned back into bytes as ISO-8859-1 and decoded as
					// GB2312 before parsing.
					Object[] parseResults = JsonParser.parseIdAndContent(new String(resultString.getBytes("iso-8859-1"), "gb2312"));
					int tempDatas = (Integer) parseResults[0];
					// An id of 0 from the server is reported the same way as a failure.
					if (tempDatas == 0) {
						Message msg = new Message();
						msg.what = 21;
						msg.arg1 = position;
						activity.uiHandler.sendMessage(msg);
					} else {
						Message msg = new Message();
						Bundle data = new Bundle();
						data.putSerializable("tempDatas", tempDatas);
						data.putSerializable("position", position);
						msg.what = 3;
						msg.setData(data);
						activity.uiHandler.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Message msg = new Message();
					msg.what = 21;
					msg.arg1 = position;
					activity.uiHandler.sendMessage(msg);
				}
			}
		}
	}
}
