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

/**
 * Applies detail-screen updates on the thread whose looper it was created with. msg.what picks the
 * update: 1 fills the page from activity.game, 3 shows download percent, 4 and 7 set notification
 * text, and 5 and 6 switch the action button to 安装.
 */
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
				// A value of 1 makes the end of case 1 start the download as if the user had
				// tapped the button.
				int flagIsDownNow = data.getInt("flagisdownnow");
				// 设置title
				this.activity.titleView.setText(this.activity.gameName);
				// 加载图片
				this.activity.iconView.setTag(this.activity.game.getLogo());
				ImageLoader.display(this.activity.game.getLogo(),this.activity.iconView, 0, this.activity, 1, -1);
				ImageLoader.refreshPending();
				// 设置类型
				this.activity.typeText.setText("类型：" + this.activity.game.getType());
				this.activity.sizeText.setText("大小：" + this.activity.game.getSize());
				this.activity.downNumText.setText("下载：" + this.activity.game.getDownNum());
				// This sets how many stars are drawn, not the rating value; getStar() must parse
				// as an integer.
				this.activity.ratingBar.setNumStars(Integer.valueOf(this.activity.game.getStar()));
				this.activity.contentText.setText(this.activity.game.getContent());
				this.activity.developerText.setText("开发商：" + this.activity.game.getDeveloper());
				this.activity.hiddenText.setText("");
				this.activity.hiddenText.setVisibility(View.GONE);
				this.activity.versionText.setText("版    本：" + this.activity.game.getVersion());
				this.activity.imageAdapter = new ImageListAdapter(this.activity,this.activity.game.getUrls());
				this.activity.gallery.setAdapter(this.activity.imageAdapter);
				// 设置图片在中间
				this.activity.gallery.setSelection(((Integer.MAX_VALUE / 2) / this.activity.game.getUrls().size())* this.activity.game.getUrls().size());
				// 设置间隔
				this.activity.gallery.setSpacing(AppConfig.screenWidth * 20/ 800);
				new DownloadDao(this.activity).getTotalDownloadLength(this.activity.game.getId()).longValue();
				// The size is read as a byte count and replaces the raw text set above. Values
				// under 1 MB are shown in KB and larger ones in MB. A value of zero or less shows
				// "0.0" with no unit.
				Long realGameLength = Long.valueOf(this.activity.game.getSize());
				double formatLength;
				String size = "";
				if (realGameLength > 0) {
					formatLength = realGameLength / 1024.0;
					size = "KB";
					// Switches to MB once the KB value reaches 1024.
					if (formatLength / 1024 >= 1) {
						formatLength = formatLength / 1024;
						size = "MB";
					}
				} else {
					formatLength = 0.0;
				}
				BigDecimal b = new BigDecimal(formatLength);
				// Rounds half-up to two decimals: 1536000 bytes is 1500 KB, then 1.46484375 MB,
				// which gives "1.46MB". String.valueOf drops trailing zeros, so 5 MB prints as
				// "5.0MB".
				formatLength = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
				String formatLengthName = new StringBuilder(String.valueOf(formatLength)).append(size).toString();
				this.activity.sizeText.setText("大小：" + formatLengthName);
				this.activity.refreshDownloadState();
				// The listener must be attached before performClick below, or the automatic start
				// has nothing to trigger.
				this.activity.downloadClickListener = new DownloadButtonClickListener(this.activity,this.activity, this.activity.progressBar,this.activity.statusText, this.activity.shareButton,this.activity.game);
				this.activity.actionButton.setOnClickListener(this.activity.downloadClickListener);
				if (flagIsDownNow == 1) {
					this.activity.actionButton.performClick();
				}
				break;
			case 3:
				Bundle data1 = msg.getData();
				// The value is a percent from 0 to 100, which matches the notification bar max of
				// 100. It defaults to 0 when the key is absent.
				int fileLength = data1.getInt("DOWNLOD_PROGRESS", 0);
				this.activity.notificationViews.setTextViewText(R.id.name,String.valueOf(this.activity.game.getTitle()) + "  已经下载："+ fileLength + "%");
				this.activity.notificationViews.setProgressBar(R.id.notification_layout_progress_bar,100, fileLength,false);
				this.activity.notificationManager.notify(this.activity.notificationId,this.activity.notification);
				this.activity.actionButton.setVisibility(View.INVISIBLE);
				this.activity.progressBar.setVisibility(View.VISIBLE);
				this.activity.statusText.setVisibility(View.VISIBLE);
				this.activity.progressBar.setProgress(fileLength);
				this.activity.statusText.setText(String.valueOf(this.activity.game.getTitle()) + "已经下载："+ fileLength + "%");
				break;
			case 4:
				this.activity.notification.setLatestEventInfo(this.activity,this.activity.gameName, "下载失败",this.activity.contentIntent);
				break;
			case 5:
				this.activity.actionButton.setText("安装");
				this.activity.shareButton.setText("分享");
				this.activity.actionButton.setVisibility(View.VISIBLE);
				this.activity.progressBar.setVisibility(View.GONE);
				this.activity.statusText.setVisibility(View.GONE);
				Toast.makeText(this.activity, this.activity.gameName + "下载完成",1000).show();
				// The apk is looked up by gameName. When no file is found, the button still shows
				// 安装 but no installer is opened.
				File apkFile = ApkFiles.getApkFile(this.activity.gameName);
				if (apkFile != null) {
					GameInformationDetailActivity.InstallApk(this.activity,apkFile);
				}
				break;
			case 6:
				this.activity.actionButton.setVisibility(View.VISIBLE);
				this.activity.progressBar.setVisibility(View.INVISIBLE);
				this.activity.statusText.setVisibility(View.INVISIBLE);
				this.activity.actionButton.setText("安装");
				break;
			case 7:
				this.activity.notification.setLatestEventInfo(this.activity,this.activity.gameName, "存储卡空间不足",this.activity.contentIntent);
				break;
			}
		}
	}
