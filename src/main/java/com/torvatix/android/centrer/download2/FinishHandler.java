/*
 * Main-thread handler that reacts only to message what 2 from the finish callbacks. It puts the
 * row back into its idle layout and relabels the button 安装, so the next click installs.
 */
package com.torvatix.android.centrer.download2;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

final class FinishHandler extends Handler {
	final DownloadItem owner;
	private final Button button;

	FinishHandler(DownloadItem owner, Button button) {
		this.owner = owner;
		this.button = button;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 2:
			// The bar and status text are set to 100 even though they are hidden, so they read
			// complete if shown again.
			this.owner.progressBar.setVisibility(View.GONE);
			this.owner.progressBar.setProgress(100);
			this.owner.statusText.setVisibility(View.GONE);
			this.owner.statusText.setText(" 已下载：100%");
			
			this.owner.ratingBar.setVisibility(View.VISIBLE);
			this.owner.sizeText.setVisibility(View.VISIBLE);
			this.owner.actionText.setVisibility(View.VISIBLE);
			button.setText("安装");
			break;
		}
	}
}
