/*
 * On message 2, shows the clicked button as 安装 (install), sets the owner's second label to 分享
 * (share), and hides the progress bar and status text; other messages are ignored.
 */
package com.torvatix.android.centrer.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

/**
	 * 下载完成控制转态的handler
	 * 
	 */
	final class DownloadDoneHandler extends Handler {

		final DownloadButtonClickListener owner;

		DownloadDoneHandler(final DownloadButtonClickListener _this, final Button button) {
			this.owner = _this;
			this.button = button;
		}

		private final Button button;

		@Override
		public final void handleMessage(Message msg) {
			switch (msg.what) {
				case 2:
					this.button.setText("安装");
					this.owner.shareText.setText("分享");
					this.button.setVisibility(View.VISIBLE);
					this.owner.progressBar.setVisibility(View.GONE);
					this.owner.statusText.setVisibility(View.GONE);
					break;
			}
		}
	}
