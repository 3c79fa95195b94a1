/*
 * Exit click handler for OtherGame. It stops the downloader of each download item that has one,
 * skipping items whose downloader is null. Then it finishes the activity.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

import com.torvatix.android.centrer.download2.DownloadItem;

final class ExitClickListener2 implements View.OnClickListener {

	@Override
	public final void onClick(View view) {
		for (int i = 0; i < this.game.downloadItems.size(); i++) {
			if (((DownloadItem) this.game.downloadItems.get(i)).getDownloader() != null) {
				((DownloadItem) this.game.downloadItems.get(i)).getDownloader().stop();
			}
		}
		this.game.finish();
	}

	ExitClickListener2(OtherGame game) {
		this.game = game;
	}

	final OtherGame game;
}
