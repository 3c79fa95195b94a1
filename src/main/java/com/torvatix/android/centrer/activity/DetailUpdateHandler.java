/*
 * Main-thread handler for the game detail screen, keyed on msg.what. Message 1 binds the loaded
 * gameInfo to the views and attaches a new DownloadButtonClickListener to installButton. Message 3
 * shows the download percent on screen and in the notification, and messages 4 and 7 write failure
 * text to the notification. Message 5 shows the finished state and starts the install, and message
 * 6 shows the install button. It reads the activity's fields directly, so gameInfo and the views
 * must be set before message 1 or 3 arrives.
 */
package com.torvatix.android.centrer.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.torvatix.android.core.config.AppConfig;
import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.adapter.ImageListAdapter;
import com.torvatix.android.centrer.download.DownloadDao;
import com.torvatix.android.centrer.image.ImageLoader;
import com.torvatix.android.centrer.util.ApkFiles;

import java.io.File;
import java.math.BigDecimal;

final class DetailUpdateHandler extends Handler {
		final GameInformationDetailActivity activity;

		DetailUpdateHandler(final GameInformationDetailActivity gameInformationDetail) {
			this.activity = gameInformationDetail;
		}

		@Override
		public final void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				Bundle data = msg.getData();
				// A flagisdownnow of 1 makes this handler press installButton after its listener
				// is attached, so the listener acts on the current label at once.
				int flagIsDownNow = data.getInt("flagisdownnow");
				// 设置title
				this.activity.titleView.setText(this.activity.gameName);
				// 加载图片
				this.activity.iconView.setTag(this.activity.gameInfo.getLogo());
				ImageLoader.display(this.activity.gameInfo.getLogo(),this.activity.iconView, 0, this.activity, 1, -1);
				ImageLoader.refreshPending();
				// 设置类型
				this.activity.typeText.setText("类型：" + this.activity.gameInfo.getType());
				this.activity.sizeView.setText("大小：" + this.activity.gameInfo.getSize());
				this.activity.downloadsView.setText("下载：" + this.activity.gameInfo.getDownNum());
				this.activity.ratingBar.setNumStars(Integer.valueOf(this.activity.gameInfo.getStar()));
				this.activity.infoView.setText(this.activity.gameInfo.getContent());
				this.activity.nameView.setText("开发商：" + this.activity.gameInfo.getDeveloper());
				this.activity.dateView.setText("");
				this.activity.dateView.setVisibility(View.GONE);
				this.activity.versionView.setText("版    本：" + this.activity.gameInfo.getVersion());
				// Skipped when there are no screenshots, which also avoids dividing by zero;
				// otherwise the selection is a multiple of the count near the middle of the int
				// range, e.g. 4 URLs give 268435455 × 4 = 1073741820.
				if (this.activity.gameInfo.getUrls().size() > 0) {
					this.activity.gameAdapter = new ImageListAdapter(this.activity,this.activity.gameInfo.getUrls());
					this.activity.screenshotGallery.setAdapter(this.activity.gameAdapter);
					// 设置图片在中间
					this.activity.screenshotGallery.setSelection(((Integer.MAX_VALUE / 2) / this.activity.gameInfo.getUrls().size())* this.activity.gameInfo.getUrls().size());
				}
				// 设置间隔
				this.activity.screenshotGallery.setSpacing(AppConfig.screenWidth * 20/ 800);
				new DownloadDao(this.activity).getTotalDownloadLength(this.activity.gameInfo.getId()).longValue();
				// Sizes above 0 are divided by 1024 into KB, then again into MB when at least 1
				// MB, and rounded half-up to two places: 5242880 gives 5120 KB, then "5.0MB"; 1536
				// gives "1.5KB"; 0 or less gives "0.0" with no unit.
				Long realGameLength = Long.valueOf(this.activity.gameInfo.getSize());
				double formatLength;
				String size = "";
				if (realGameLength > 0) {
					formatLength = realGameLength / 1024.0;
					size = "KB";
					if (formatLength / 1024 >= 1) {
						formatLength = formatLength / 1024;
						size = "MB";
					}
				} else {
					formatLength = 0.0;
				}
				BigDecimal b = new BigDecimal(formatLength);
				formatLength = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
				String formatLengthName = new StringBuilder(String.valueOf(formatLength)).append(size).toString();
				this.activity.sizeView.setText("大小：" + formatLengthName);
				this.activity.updateDownloadState();
				// A fresh listener replaces downloadManager on each message 1; mainButton is
				// passed as its shareText, so the listener keeps both buttons' labels in step.
				this.activity.downloadManager = new DownloadButtonClickListener(this.activity,this.activity, this.activity.progressBar,this.activity.progressText, this.activity.mainButton,this.activity.gameInfo);
				this.activity.installButton.setOnClickListener(this.activity.downloadManager);
				// performClick must come after setOnClickListener, or the click would reach no
				// listener.
				if (flagIsDownNow == 1) {
					this.activity.installButton.performClick();
				}
				break;
			case 3:
				Bundle data1 = msg.getData();
				// The percentage comes under DOWNLOD_PROGRESS (0 when absent) and drives both the
				// on-screen bar and the notification bar, which has a max of 100.
				int fileLength = data1.getInt("DOWNLOD_PROGRESS", 0);
				this.activity.notificationView.setTextViewText(R.id.name,String.valueOf(this.activity.gameInfo.getTitle()) + "  已经下载："+ fileLength + "%");
				this.activity.notificationView.setProgressBar(R.id.notification_layout_progress_bar,100, fileLength,false);
				this.activity.notificationManager.notify(this.activity.notificationId,this.activity.notification);
				this.activity.installButton.setVisibility(View.INVISIBLE);
				this.activity.progressBar.setVisibility(View.VISIBLE);
				this.activity.progressText.setVisibility(View.VISIBLE);
				this.activity.progressBar.setProgress(fileLength);
				this.activity.progressText.setText(String.valueOf(this.activity.gameInfo.getTitle()) + "已经下载："+ fileLength + "%");
				break;
			case 4:
				this.activity.notificationView.setTextViewText(R.id.name, this.activity.gameName + "  下载失败");
				break;
			case 5:
				this.activity.installButton.setText("安装");
				this.activity.mainButton.setText("分享");
				this.activity.installButton.setVisibility(View.VISIBLE);
				this.activity.progressBar.setVisibility(View.GONE);
				this.activity.progressText.setVisibility(View.GONE);
				Toast.makeText(this.activity, this.activity.gameName + "下载完成",1000).show();
				// The APK is looked up by gameName and installed only if it is found.
				File apkFile = ApkFiles.getApkFile(this.activity.gameName);
				if (apkFile != null) {
					GameInformationDetailActivity.installApk(this.activity,apkFile);
				}
				break;
			case 6:
				this.activity.installButton.setVisibility(View.VISIBLE);
				this.activity.progressBar.setVisibility(View.INVISIBLE);
				this.activity.progressText.setVisibility(View.INVISIBLE);
				this.activity.installButton.setText("安装");
				break;
			case 7:
				this.activity.notificationView.setTextViewText(R.id.name, this.activity.gameName + "  存储卡空间不足");
				break;
			}
		}
	}
