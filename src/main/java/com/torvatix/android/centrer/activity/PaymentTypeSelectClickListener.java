/*
 * Click listener that selects the first denomination by setting amountYuan to 10 and restyling the
 * five denomination buttons.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

import com.torvatix.android.centrer.R;

final class PaymentTypeSelectClickListener implements View.OnClickListener{
	
	final GouMaiJiFen activity;
	
	PaymentTypeSelectClickListener(GouMaiJiFen gouMaiJiFen){
		this.activity = gouMaiJiFen;
	}

	@Override
	public void onClick(View view) {
		activity.amountYuan = 10;
		// The chosen button turns white and the other four turn black, so exactly one looks
		// selected.
		activity.denomination1Button.setTextColor(activity.getResources().getColor(R.color.white));
		activity.denomination2Button.setTextColor(activity.getResources().getColor(R.color.black));
		activity.denomination3Button.setTextColor(activity.getResources().getColor(R.color.black));
		activity.denomination4Button.setTextColor(activity.getResources().getColor(R.color.black));
		activity.denomination5Button.setTextColor(activity.getResources().getColor(R.color.black));
		
		// The chosen button is disabled so a second click does nothing. The other four are enabled
		// so any of them can be chosen next.
		activity.denomination1Button.setEnabled(false);
		activity.denomination2Button.setEnabled(true);
		activity.denomination3Button.setEnabled(true);
		activity.denomination4Button.setEnabled(true);
		activity.denomination5Button.setEnabled(true);
	}
}
