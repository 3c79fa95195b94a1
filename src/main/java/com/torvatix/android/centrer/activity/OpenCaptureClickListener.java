/*
 * On click, starts CaptureActivity from the application context with startActivity, so no result
 * comes back to this activity.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.view.View;

final class OpenCaptureClickListener implements View.OnClickListener {
	final CCTVNewsActivity activity;

	OpenCaptureClickListener(CCTVNewsActivity paramCCTVNewsActivity) {
		activity = paramCCTVNewsActivity;
	}

	public final void onClick(View paramView) {
		Intent localIntent = new Intent(activity.getApplicationContext(),
				CaptureActivity.class);
		activity.startActivity(localIntent);
	}
}
