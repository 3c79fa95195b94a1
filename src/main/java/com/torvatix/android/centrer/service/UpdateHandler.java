/*
 * Turns the download task's result code into the final notification: 0 means failure, 1 means
 * success and 2 means low storage. It always ends by stopping UpdateService. It runs on the looper
 * of the thread that constructed it.
 */
package com.torvatix.android.centrer.service;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.app.PendingIntent;
import android.content.Intent;
import android.widget.Toast;

import com.torvatix.android.centrer.util.ApkFiles;

final class UpdateHandler extends Handler {

	final UpdateService service;

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0: // 下载失败
			service.notification.setLatestEventInfo(service, service.appName,
					"下载失败", service.pendingIntent);
			service.notificationManager.notify(service.notificationId,
					service.notification);
			break;
		case 1: // 下载完成
			Toast.makeText(service.getApplicationContext(), "新版本下载完成", 1000).show();
			// On success, the package installer opens immediately for ApkFiles.apkFile.
			Uri uri = Uri.fromFile(ApkFiles.apkFile);

			Intent appIntent = new Intent(Intent.ACTION_VIEW);
			appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			appIntent.setDataAndType(uri,
					"application/vnd.android.package-archive");
			service.startActivity(appIntent);

			// The notification then points at the same install intent, so tapping it reopens the
			// installer.
			service.pendingIntent = PendingIntent.getActivity(service, 0,
					appIntent, 0);

			service.notification.setLatestEventInfo(service, service.appName,
					"下载成功，点击安装", service.pendingIntent);

			service.notificationManager.notify(service.notificationId,
					service.notification);

			// Only a successful download sets isFirst in the "isFristLogin" preferences.
			SharedPreferences.Editor editor = service.getSharedPreferences(
					"isFristLogin", 0).edit();
			editor.putBoolean("isFirst", true);
			editor.commit();
			break;
		case 2: // 空间不足
			service.notification.setLatestEventInfo(service, service.appName,
					"存储卡空间不足", service.pendingIntent);
			service.notificationManager.notify(service.notificationId,
					service.notification);
			break;
		}

		// Reached for every code, including unknown ones, so the service never outlives one result
		// message.
		service.stopSelf();
	}

	UpdateHandler(UpdateService updateService) {
		service = updateService;
	}
}
