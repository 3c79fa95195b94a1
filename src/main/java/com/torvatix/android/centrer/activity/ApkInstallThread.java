/*
 * Background thread behind the 安装 (install) label: it deletes the game's stored download record,
 * then opens the system package installer on the APK found for the game's title.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.net.Uri;

import com.torvatix.android.centrer.download.DownloadDao;
import com.torvatix.android.centrer.util.ApkFiles;

import java.io.File;

final class ApkInstallThread extends Thread {
		final DownloadButtonClickListener owner;

		ApkInstallThread(final DownloadButtonClickListener _this) {
			this.owner = _this;
		}

		@Override
		public final void run() {
			try {
				// The DAO is created on first use and kept on the owner, so later installs reuse
				// it.
				if (this.owner.loader == null) {
					this.owner.loader = new DownloadDao(this.owner.context);
				}
				this.owner.loader.deleteByGameId(this.owner.game.getId());

				File apkFile = ApkFiles.getApkFile(this.owner.game.getTitle());
				// With no APK file found, nothing is shown.
				if (apkFile != null) {
					// 打开系统安装界面
					Uri uri = Uri.fromFile(apkFile);
					Intent intent = new Intent(Intent.ACTION_VIEW);
					// NEW_TASK lets startActivity work from a context that is not an Activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setDataAndType(uri,"application/vnd.android.package-archive");
					this.owner.context.startActivity(intent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
