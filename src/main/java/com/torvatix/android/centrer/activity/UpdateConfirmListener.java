/*
 * Positive button of the non-cancelable update dialog from VersionCheckHandler. It saves the
 * first-login flag through MyVersionInfoActivity, then starts UpdateService with the download URL
 * from the activity's updateInfo and the app name from resources.
 */
package com.torvatix.android.centrer.activity;

import com.torvatix.android.centrer.R;
import android.content.DialogInterface;
import android.content.Intent;

import com.torvatix.android.centrer.service.UpdateService;

final class UpdateConfirmListener implements DialogInterface.OnClickListener {
    final VersionCheckHandler handler;
    UpdateConfirmListener(final VersionCheckHandler handler) {
        this.handler = handler;
    }
    @Override
	public final void onClick(final DialogInterface dialog, final int which) {
	    MyVersionInfoActivity.saveFirstLoginFlag(handler.activity);
	    final Intent service = new Intent(handler.activity, UpdateService.class);
	    service.putExtra("appurl",handler.activity.updateInfo.getUrl());
	    service.putExtra("app_name",handler.activity.getResources().getString(R.string.app_name));
	    handler.activity.startService(service);
	}
}
