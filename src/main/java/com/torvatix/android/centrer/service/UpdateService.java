/*
 * Downloads an app update in the background while showing its progress in a notification. The
 * start intent supplies the download URL and app name, and ApkFiles prepares files for that name.
 * If external storage is mounted, a notification with a custom layout starts at 0%, and tapping it
 * opens Home. A new thread then runs UpdateDownloadTask with an UpdateHandler that is bound to
 * this service. Without storage, only a toast is shown.
 */
package com.torvatix.android.centrer.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.activity.Home;
import com.torvatix.android.centrer.util.ApkFiles;

/**
 * 下载服务
 */

public class UpdateService extends Service {
	/**
	 * Kept apart from the onStartCommand parameter of the same name; it holds the Home intent
	 * behind the notification.
	 */
	private Intent intent ;
	/**
	 * Every start posts under the same id 0, so a new start replaces the notification instead of
	 * adding another.
	 */
	int notificationId = 0;
	NotificationManager notificationManager;
	Notification notification;
	PendingIntent pendingIntent;
	String appUrl ;
	String appName ;
	RemoteViews remoteViews;
	
	final Message updateMessage = new Message();
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		appUrl = intent.getStringExtra("appurl");
		appName = intent.getStringExtra("app_name");

		if(isSdCardMounted()){
		    ApkFiles.prepareFiles(appName);
			notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
			notification = new Notification() ;
			notification.icon = R.drawable.logo ;
			notification.tickerText = "开始下载" ;
			remoteViews = new RemoteViews(getPackageName() , R.layout.update_notifaction);
			remoteViews.setTextViewText(R.id.update_filename, "正在下载");
			remoteViews.setTextViewText(R.id.update_pesent, "0%");
			// Maximum 100 and current 0, with a determinate bar to match the "0%" text.
			remoteViews.setProgressBar(R.id.update_proess , 100, 0, false);

			notification.contentView = remoteViews ;
			this.intent = new Intent(this , Home.class);
		    this.intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			pendingIntent = PendingIntent.getActivity(this, 0,this.intent, 0);
		    notification.contentIntent = pendingIntent ;
		    notificationManager.notify(notificationId, notification);
		    
			UpdateHandler handler = new UpdateHandler(this);
			// Storage is checked again just before the thread starts.
			if(isSdCardMounted()){
				new Thread(new UpdateDownloadTask(this, handler)).start();
			}else{
				updateMessage.what = 2;
			    Toast.makeText(getApplicationContext(), "没有sd卡不能下载", 2000).show() ;
			}
		}else{
			Toast.makeText(getApplicationContext(), "没有sd卡不能下载文件", 2000).show() ;
		}
		// A restart after the system kills the service hands the same intent back, so the
		// download starts again instead of reading a null intent.
		return START_REDELIVER_INTENT;
	}
	
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	/**
	 * A read-only mount does not equal MEDIA_MOUNTED, so it counts as unmounted.
	 */
	private static boolean isSdCardMounted(){
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

}
