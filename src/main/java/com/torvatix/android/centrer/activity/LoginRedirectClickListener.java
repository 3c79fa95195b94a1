/*
 * Click listener in GouMaiJiFen that records a user operation in the background and then opens
 * LoginActivity.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.view.View;

import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.centrer.util.UserOperationTask;
import com.torvatix.android.core.config.AppConfig;

final class LoginRedirectClickListener implements View.OnClickListener{
	
	final GouMaiJiFen activity;
	
	LoginRedirectClickListener(GouMaiJiFen gouMaiJiFen){
		this.activity = gouMaiJiFen;
	}

	@Override
	public void onClick(View view) {
		// statsTag is a global in AppConfig and stays set after this call. With accountId 7, it
		// becomes GouMaiJiFen_7 and the operation logged through ThreadPools is
		// 6001_GouMaiJiFen_7.
		AppConfig.statsTag = "GouMaiJiFen_"+AppConfig.accountId;
		ThreadPools.execute(new UserOperationTask(activity, "6001_"+AppConfig.statsTag));
		Intent intent = new Intent();
		intent.setClass(activity.getApplicationContext(), LoginActivity.class);
		activity.startActivity(intent);
	}
}
