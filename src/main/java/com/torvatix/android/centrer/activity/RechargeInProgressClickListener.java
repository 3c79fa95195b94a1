/*
 * Click listener that shows the in-progress label and switches GouMaiJiFen from its second section
 * back to the first, showing cardTypeText1 in place of cardTypeText3.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

final class RechargeInProgressClickListener implements View.OnClickListener{
	
	final GouMaiJiFen activity;
	
	RechargeInProgressClickListener(GouMaiJiFen gouMaiJiFen){
		this.activity = gouMaiJiFen;
	}

	@Override
	public void onClick(View view) {
		activity.balanceText.setText("充值进行中...");
		// RechargeStateHandler shows this button again on message 12.
		activity.rechargeNowButton.setVisibility(View.GONE);
		activity.sectionLayout2.setVisibility(View.GONE);
		activity.sectionLayout1.setVisibility(View.VISIBLE);
		activity.cardTypeText1.setVisibility(View.VISIBLE);
		activity.cardTypeText3.setVisibility(View.GONE);
	}
}
