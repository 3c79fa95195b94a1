/*
 * Long-click handler that asks the system to uninstall this game's package, starting the DELETE
 * intent from the pressed view's context. Returning false leaves the long click unconsumed, and
 * the stored game reference is not used.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.torvatix.android.centrer.model.GameDetail;

final class UninstallLongClickListener implements View.OnLongClickListener {

	@Override
	public final boolean onLongClick(View v) {
		Uri packageURI = Uri.parse("package:" + this.item.getInstallPackage());
		Intent uninstallIntent = new Intent("android.intent.action.DELETE",
				packageURI);
		v.getContext().startActivity(uninstallIntent);
		return false;
	}

	UninstallLongClickListener(OtherGame game,
			GameDetail item) {
		this.game = game;
		this.item = item;
	}

	final OtherGame game;
	private final GameDetail item;
}
