/*
 * Resends a cached compressed file for the message at position on a background thread. After a
 * one-second pause it builds form parameters and a message.php URL, then uploads the .cache file
 * through LeaveMessageActivity2.uploadFile. It decodes the reply and reports to uiHandler: 3 with
 * the returned id and image description on success, 21 with arg1 = position when the id is 0 or
 * anything throws, 9 with no network and 8 when the file is missing. It reads and clears the
 * shared lastText, so the content type depends on that field's value at run time.
 */
package com.torvatix.android.centrer.activity;

import android.os.Bundle;
import android.os.Environment;
import android.os.Message;

import com.torvatix.android.centrer.http.JsonParser;
import com.torvatix.android.centrer.model.FilePart;
import com.torvatix.android.centrer.util.NetworkUtil;
import com.torvatix.android.centrer.util.CommonUtil;
import com.torvatix.android.core.config.AppConfig;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 簡單描述：缓存重发
 * 
 */

final class CacheUploadThread extends Thread{
	final LeaveMessageActivity2 activity;
	/**
	 * Base name of the cache file without the .cache suffix; it is also the name given to the
	 * upload part.
	 */
	private String fileName;
	/**
	 * Index into activity.messages; it supplies the remark sent as content and is reported back in
	 * arg1 or the bundle.
	 */
	private int position;
	

	CacheUploadThread(LeaveMessageActivity2 activity,String fileName,int position){
		this.activity=activity;
		this.fileName=fileName;
		this.position=position;
	}

    @Override
	public void run() {
    	try {
    		// An interrupt only cuts the pause short; the upload still runs.
    		Thread.sleep(1000);
    	} catch (InterruptedException e1) {
    		e1.printStackTrace();
    	}
		try {
			final Map<String, String> params = new HashMap<String, String>();
			params.put("imei", AppConfig.imei);
			params.put("area", AppConfig.area);
			params.put("userid", AppConfig.loginState);
			params.put("programid", activity.programId);
			// A non-empty lastText selects content type 7, otherwise 2, and the same check picks
			// the type passed to uploadFile below.
			if (null != activity.lastText && !"".equals(activity.lastText)) {
				params.put("contenttype", "7");
			} else {
				params.put("contenttype", "2");
			}
			params.put("content", activity.messages.get(position).getRemark());
			// Path example: fileName "abc" gives <external
			// storage>/data/torvatix/compresscache/abc.cache.
			File file = new File(Environment.getExternalStorageDirectory()+"/data/torvatix/compresscache/"+fileName+".cache");
			if (file.exists()) {
				FilePart fp = new FilePart(fileName + "", file, "image", "application/octet-stream");
				final String url = "http://" + activity.app.getLoginName() + "/pf/message.php?imei="
						+ AppConfig.imei + "&versioncode=" + AppConfig.versionCode + "&area=" + AppConfig.area 
						+ "&userid=" + AppConfig.loginState + "&programid=" + activity.programId+"&netstat="+NetworkUtil.getNetworkType(activity.getApplicationContext());
				if (!CommonUtil.isNetworkAvailable(activity)) {
					activity.uiHandler.sendEmptyMessage(9);
				} else {
					String result = null;
					if (null != activity.lastText && !"".equals(activity.lastText)) {
						result =LeaveMessageActivity2.uploadFile(activity, url, params, fp, 7,position,"hdfile");
					} else {
						result =LeaveMessageActivity2.uploadFile(activity, url, params, fp, 2,position,"hdfile");
					}
					// lastText is cleared whatever the reply, so a later upload uses type 2 unless
					// the field is set again.
					activity.lastText="";
					try {
						// The reply's chars are turned back into bytes as ISO-8859-1 and decoded
						// again as GB2312.
						String result_ISO = new String(result.getBytes("iso-8859-1"), "gb2312");
						Object[] parseResults = JsonParser.parseIdAndContent(result_ISO);
						int tempDatas = (Integer) parseResults[0];
						String returnkey = (String) parseResults[1];
						String str_picdes = null;
						// The description is the text between the first <img> and </img>, and 5 is
						// the length of "<img>". For example, "a<img>x.jpg</img>" gives "x.jpg".
						// Without </img>, indexOf returns -1, substring throws, and the catch
						// below sends 21.
						if (returnkey.contains("<img>")) {
							str_picdes = returnkey.substring(returnkey.indexOf("<img>") + 5, returnkey.indexOf("</img>"));
						}
						if (tempDatas == 0) {
							Message msg = new Message();
							msg.what = 21;
							msg.arg1 = position;
							activity.uiHandler.sendMessage(msg);
						} else {
							Message msg = new Message();
							Bundle data = new Bundle();
							msg.what = 3;
							data.putSerializable("tempDatas", tempDatas);
							// Both keys hold str_picdes, which stays null when the reply has no
							// <img> tag.
							data.putString("returnkey", str_picdes);
							data.putString("picdes", str_picdes);
							data.putSerializable("position", position);
							msg.setData(data);
							activity.uiHandler.sendMessage(msg);
						}
					} catch (Exception e) {
						Message msg = new Message();
						msg.what = 21;
						msg.arg1 = position;
						activity.uiHandler.sendMessage(msg);
						// After message 21 is queued, the item's owner text is set to "100%".
						activity.messages.get(position).setOwner("100%");
						e.printStackTrace();
					}
				}
			} else {
				activity.uiHandler.sendEmptyMessage(8);// 图片不存在
			}
		} catch (Exception e) {
			Message msg = new Message();
			msg.what = 21;
			msg.arg1 = position;
			activity.uiHandler.sendMessage(msg);
			activity.messages.get(position).setOwner("100%");
			e.printStackTrace();
		}
	}
}
