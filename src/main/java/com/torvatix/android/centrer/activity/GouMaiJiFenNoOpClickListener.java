/*
 * Click listener for GouMaiJiFen views with an empty onClick, so a click is received but triggers
 * nothing.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

final class GouMaiJiFenNoOpClickListener implements View.OnClickListener{
	final GouMaiJiFen activity;
	
	GouMaiJiFenNoOpClickListener(GouMaiJiFen gouMaiJiFen){
		this.activity = gouMaiJiFen;
	}

	@Override
	public void onClick(View view) {
		
	}
}
