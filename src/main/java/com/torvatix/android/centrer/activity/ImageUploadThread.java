/*
 * Uploads a compressed task photo, then routes the server's verdict back to the activity.
 * UploadProgressHandler starts it with the same time key that ImageCompressTask used, so it reads
 * compresscache/<time>.cache. It posts form fields and the file, parses the reply into
 * activity.currentTask, and turns its status into a taskHandler message. Missing files, no network
 * and errors go to uploadHandler as 8, 9 or 21.
 */
package com.torvatix.android.centrer.activity;

import android.os.Build;
import android.os.Environment;
import android.os.Message;

import com.torvatix.android.centrer.model.FilePart;
import com.torvatix.android.centrer.http.JsonParser;
import com.torvatix.android.centrer.util.CommonUtil;
import com.torvatix.android.centrer.util.NetworkUtil;
import com.torvatix.android.core.config.AppConfig;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

final class ImageUploadThread extends Thread {
	private String timeKey;
	final TVjiangquanActivity activity;

	ImageUploadThread(TVjiangquanActivity activity, String time) {
		this.activity = activity;
		this.timeKey = time;
	}

	public final void run() {
		try {
			// Waits one second before reading the cache file. An interrupt only logs and carries
			// on.
			Thread.sleep(1000L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		try {
			Map imageParams = new HashMap();
			imageParams.put("imei", AppConfig.imei);
			imageParams.put("area", AppConfig.area);
			// Spaces in the model name become underscores, so "Pixel 7" is sent as "Pixel_7".
			imageParams.put("phonetype", Build.MODEL.replaceAll(" ", "_"));
			imageParams.put("versioncode", new StringBuilder(String.valueOf(AppConfig.versionCode)).toString());
			imageParams.put("netstat", new StringBuilder(String.valueOf(NetworkUtil.getNetworkType(this.activity.getApplicationContext()))).toString());
			imageParams.put("userid", AppConfig.loginState);
			imageParams.put("taskid", new StringBuilder(String.valueOf(activity.currentTask.getTaskId())).toString());
			File imgCacheFile = new File(Environment.getExternalStorageDirectory() + "/data/torvatix/compresscache/" + this.timeKey + ".cache");
			if (imgCacheFile.exists()) {
				FilePart file = new FilePart(new StringBuilder(String.valueOf(this.timeKey)).toString(), imgCacheFile, "image", "application/octet-stream");
				// With no network, sends 9 so the handler shows the network settings dialog
				// instead of uploading.
				if (!CommonUtil.isNetworkAvailable(activity)) {
					activity.uploadHandler.sendEmptyMessage(9);
				} else {
					String uploadResult = TVjiangquanActivity.uploadFile(activity, "http://" + System.getProperty("task.host", "203.0.113.10") + "/pf/taskimage.php", imageParams, file, "file");
					try {
						// the response arrives as ISO-8859-1 bytes holding GB2312 text
						String newResult = new String(uploadResult.getBytes("iso-8859-1"), "gb2312");
						// Replaces currentTask with the parsed reply, so later code sees the
						// server's view of the task.
						activity.currentTask= JsonParser.parseTaskResult(newResult);
						if ((activity.currentTask != null) && (!activity.currentTask.equals("")))
						{
							int status = activity.currentTask.getStatus();
							// Status 2, 3 and 4 are sent as the same message codes. Any other
							// status sends 1, and a null parse result sends 5.
							if (status == 2){
								activity.taskHandler.sendEmptyMessage(2);
							}else {
								if (status == 3)
									activity.taskHandler.sendEmptyMessage(3);
								else if (status == 4)
									activity.taskHandler.sendEmptyMessage(4);
								else
									activity.taskHandler.sendEmptyMessage(1);
							}
						} else
							activity.taskHandler.sendEmptyMessage(5);
					}catch (Exception localException2) {
						// A decode or parse failure sends 21, which closes the progress dialog and
						// shows an error toast.
						Message localMessage = new Message();
						localMessage.what = 21;
						activity.uploadHandler.sendMessage(localMessage);
						localException2.printStackTrace();
					}
				}
			} else
				activity.uploadHandler.sendEmptyMessage(8);
		}
		catch (Exception error) {
			// Any other failure while building or sending the request takes the same error path,
			// 21.
			Message message = new Message();
			message.what = 21;
			activity.uploadHandler.sendMessage(message);
			error.printStackTrace();
		}
	}
}
