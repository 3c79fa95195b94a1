/*
 * Dialog click listener that ignores which dialog and button it gets and starts the wireless
 * settings activity from its stored context.
 */
package com.torvatix.android.centrer.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * "设置" button of the network-setting dialog (CommonUtil.showNetworkSettingDialog): opens the
 * system's wireless settings.
 */
final class MediaItemHolder implements DialogInterface.OnClickListener {

	private final Context context;

	MediaItemHolder(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}
}
