/*
 * Shows the outcome of a version check on the UI thread. Message 0 reports that the check failed.
 * Message 1 compares the installed versionCode with the server version in updateInfo. Unless
 * activity.checking is set, it offers a forced update for type 1 or an optional one for type 0,
 * and otherwise says the app is current.
 */
package com.torvatix.android.centrer.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class VersionCheckHandler extends Handler {

    final MyVersionInfoActivity activity;

    VersionCheckHandler(final MyVersionInfoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
	public final void handleMessage(final Message msg) {
		switch (msg.what) {
		case 0:
			Toast.makeText(activity, "无法检测新版本，请您谅解", 1000).show();
			break;
		case 1:
			// The server version is stored in retryCount. A non-numeric version or type string
			// throws NumberFormatException here or in the comparisons below.
			activity.retryCount = Integer.parseInt(activity.updateInfo.getVersion());
			if (!activity.checking) {
				// Take versionCode 12 and server version 15. Type 1 gives the dialog that cannot
				// be cancelled, and type 0 gives a dismissible one. Any other type, or a server
				// version of 12 or lower, shows the up-to-date toast.
				if (activity.versionCode < activity.retryCount && Integer.parseInt(activity.updateInfo.getType()) == 1) {
					final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					builder.setCancelable(false);
					builder.setTitle("软件升级").setMessage("发现新版本,建议立即更新使用.")
					.setPositiveButton("更新", new UpdateConfirmListener(this))
					.setNegativeButton("退出",new UpdateExitListener(this));
					builder.create().show();
				} else if (activity.versionCode < activity.retryCount && Integer.parseInt(activity.updateInfo.getType()) == 0) {
					final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					builder.setTitle("软件升级").setMessage("发现新版本,建议立即更新使用.").
					setPositiveButton("更新", new UpdateOkListener(this)).
					setNegativeButton("取消", new UpdateCancelListener(this));
					builder.create().show();
				} else {
					Toast.makeText(activity.getApplicationContext(), "您正在使用最新版本",1000).show();
				}
			}

			break;
		}
	}
}
