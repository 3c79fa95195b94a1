/*
 * Fires a one-off tracking request for the vote screen when run. It reports the activity's current
 * selectedIds and the device imei.
 */
package com.torvatix.android.centrer.activity;

import com.torvatix.android.centrer.http.HttpHelper;
import com.torvatix.android.core.config.AppConfig;

final class AdTrackingTask implements Runnable {
	final VoteActivity activity;

	AdTrackingTask(VoteActivity localVoteActivity) {
		activity = localVoteActivity;
	}

	public final void run() {
		// The host can be replaced through the tracking.host system property. The rest of the
		// query string is fixed.
		String trackingUrl = "http://" + System.getProperty("tracking.host", "g.mbm.cn.miaozhen.com") + "/x.gif?k=1114&p=14z&ns=[M_ADIP]&ni=" + this.activity.selectedIds + "&na=" + AppConfig.imei + "&rt=2&o=";
		// Creates the activity's shared HttpHelper on first use, so later requests reuse it.
		if (this.activity.httpClient == null) this.activity.httpClient = new HttpHelper();
		// Any failure is ignored, so the request is best effort and never reaches the caller.
		try {
			this.activity.httpClient.fetchText(trackingUrl, this.activity);
		} catch (Exception exception) {
		}
	}
}
