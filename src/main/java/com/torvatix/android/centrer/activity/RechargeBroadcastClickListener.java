/*
 * Click listener that stops payment polling, sends a broadcast, and returns GouMaiJiFen to its
 * first section with an in-progress label.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.view.View;

final class RechargeBroadcastClickListener implements View.OnClickListener{
	
	final GouMaiJiFen activity;
	
	RechargeBroadcastClickListener(GouMaiJiFen gouMaiJiFen){
		this.activity = gouMaiJiFen;
	}

	@Override
	public void onClick(View view) {
		// Clearing isPaying makes a running PaymentPollingTask leave its loop at its next check.
		activity.isPaying = false;
		Intent intent = new Intent();
		// This is an implicit broadcast with a fixed action, delivered to receivers registered for
		// that action.
		intent.setAction("com.torvatix.android.shangcheng.receiver");
		activity.sendBroadcast(intent);
		activity.sectionLayout2.setVisibility(View.GONE);
		activity.sectionLayout1.setVisibility(View.VISIBLE);
		activity.cardTypeText1.setVisibility(View.VISIBLE);
		activity.cardTypeText3.setVisibility(View.GONE);
		activity.balanceText.setText("充值进行中...");
	}
}
