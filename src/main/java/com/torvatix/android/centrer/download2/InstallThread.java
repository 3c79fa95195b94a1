/*
 * Background installer for a finished download. It creates the item's DownloadDao if needed and
 * deletes the game's download record. It then looks up the APK by game title and starts a VIEW
 * intent with the package-archive MIME type.
 */
package com.torvatix.android.centrer.download2;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

import com.torvatix.android.centrer.download.DownloadDao;
import com.torvatix.android.centrer.util.ApkFiles;

final class InstallThread extends Thread {
	final DownloadItem owner;

	InstallThread(DownloadItem owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		try {
			if(null == owner.installer){
				owner.installer = new
				DownloadDao(owner.context);
			}
			owner.installer.deleteByGameId(owner.appInfo.getId());
			File file = ApkFiles.getApkFile(owner.appInfo.getTitle());
			// When no file is found, nothing is launched, but the record has already been deleted.
			if (file != null) {
				Uri uri = Uri.fromFile(file);
				Intent intent = new Intent("android.intent.action.VIEW");
				intent.addFlags(268435456);
				intent.setDataAndType(uri,
						"application/vnd.android.package-archive");
				owner.context.startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
