/*
 * Close action of the game detail screen: it reports the download state to the caller under result
 * code 20, pauses any running download task, then finishes the activity.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.view.View;

import com.torvatix.android.centrer.download.DownloadTask;

final class DetailCloseClickListener implements
			android.view.View.OnClickListener {
		final GameInformationDetailActivity activity;

		DetailCloseClickListener(final GameInformationDetailActivity gameInformationDetail) {
			this.activity = gameInformationDetail;
		}

		public final void onClick(View v) {
			Intent intent = new Intent();
			intent.putExtra("gameid", this.activity.gameId);
			// mainButton is checked before installButton, so a running (暂停) or paused (继续)
			// download wins; e.g. mainButton reading 继续 gives isdownnow 2 even if installButton
			// reads 安装.
			if (this.activity.mainButton.getText().equals("暂停")) {
				intent.putExtra("isdownnow", 1);
			} else if (this.activity.mainButton.getText().equals("继续")) {
				intent.putExtra("isdownnow", 2);
			} else if (this.activity.installButton.getText().equals("安装")) {
				intent.putExtra("isdownnow", 3);
			} else if (this.activity.installButton.getText().equals("打开")) {
				intent.putExtra("isdownnow", 4);
			} else {
				intent.putExtra("isdownnow", -1);
			}
			this.activity.setResult(20, intent);
			if (this.activity.downloadManager != null) {
				DownloadTask task = this.activity.downloadManager.getDownloader();
				if (task != null) {
					task.pause();
				}
			}
			this.activity.finish();
		}
	}
