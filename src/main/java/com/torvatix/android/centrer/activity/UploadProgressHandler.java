/*
 * Runs the UI side of the photo upload. It reacts to messages from ImageCompressTask,
 * ImageUploadThread and itself.
 */
package com.torvatix.android.centrer.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import com.torvatix.android.centrer.util.CommonUtil;

final class UploadProgressHandler extends Handler {
	final TVjiangquanActivity activity;

	UploadProgressHandler(TVjiangquanActivity paramTVjiangquanActivity) {
		this.activity = paramTVjiangquanActivity;
	}

	public final void handleMessage(Message paramMessage) {
		switch (paramMessage.what) {
			case 0:
				// This timestamp is replaced at once by the time in the bundle, which names the
				// compressed cache file.
				String time = String.valueOf(System.currentTimeMillis());
				new StringBuilder(time).toString();
				time = paramMessage.getData().getString("time");
				if (!paramMessage.getData().getBoolean("nofile")) {
					TVjiangquanActivity localTVjiangquanActivity = this.activity;
					this.activity.getApplicationContext();
					// Starts the upload thread for that time key. Case 0 then falls through to
					// default and returns.
					new ImageUploadThread(localTVjiangquanActivity, time).start();
				}
			default:
				return;
			case 5:
				TextView progressView = this.activity.progressText;
				// Shows the fraction as a percent, so 0.5 is shown as "50.0%".
				progressView.setText(String.valueOf(this.activity.uploadProgress.doubleValue() * 100.0D) + "%");
				// Only an exact 1.0 counts as done. It shows the success text and sends 6 one
				// second later to close the dialog.
				if (1.0D == this.activity.uploadProgress.doubleValue()) {
					this.activity.progressText.setText("上传成功");
					this.activity.uploadHandler.sendEmptyMessageDelayed(6, 1000L);
				}
				return;
			case 6:
				this.activity.confirmDialog.cancel();
				return;
			case 8:
				Toast.makeText(this.activity, "无文件", 1000).show();
				return;
			case 21:
				this.activity.confirmDialog.cancel();
				Toast.makeText(this.activity, "上传发生错误", 1000).show();
				return;
			case 9:
				CommonUtil.showNetworkSettingDialog(this.activity);
				return;
		}
	}
}
