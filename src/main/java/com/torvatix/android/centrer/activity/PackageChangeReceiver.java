/*
 * Listens for package install and removal broadcasts and forwards the bare package name to
 * OtherGame's handler. An install is sent as message 6 with key ADD_SU, and a removal as message 5
 * with key DELET_SU. A toast reports the outcome either way. The handler matches the name against
 * each game's install package to relabel buttons.
 */
package com.torvatix.android.centrer.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

final class PackageChangeReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
			if ((intent.getDataString() != null)
					&& (intent.getDataString().length() > 0)) {
				// The data string reads "package:" followed by the name, so removing the prefix
				// leaves only the name that the handler compares.
				String addedPackage = intent.getDataString().replaceAll("package:", "");
				Message addedMessage = new Message();
				addedMessage.what = 6;
				Bundle addedBundle = new Bundle();
				addedBundle.putString("ADD_SU", addedPackage);
				addedMessage.setData(addedBundle);
				this.game.handler.sendMessage(addedMessage);
				// The toast appears for any installed package, not only for games in the list.
				Toast.makeText(this.game.getApplicationContext(), "安装成功", 2000).show();
			} else {
				// An install broadcast with a null or empty data string is reported as failed, and
				// no message is sent.
				Toast.makeText(this.game.getApplicationContext(), "安装失败", 2000).show();
			}
		}
		// This check is a separate if and not an else, so each broadcast is tested against both
		// actions.
		if (intent.getAction().equals("android.intent.action.PACKAGE_REMOVED")) {
			if ((intent.getDataString() != null)
					&& (intent.getDataString().length() > 0)) {
				String removedPackage = intent.getDataString().replaceAll("package:", "");
				Message removedMessage = new Message();
				removedMessage.what = 5;
				Bundle removedBundle = new Bundle();
				removedBundle.putString("DELET_SU", removedPackage);
				removedMessage.setData(removedBundle);
				this.game.handler.sendMessage(removedMessage);
				Toast.makeText(this.game.getApplicationContext(), "卸载成功", 2000).show();
			} else {
				Toast.makeText(this.game.getApplicationContext(), "卸载失败", 2000).show();
			}
		}
	}

	PackageChangeReceiver(OtherGame game) {
		this.game = game;
	}

	final OtherGame game;
}
