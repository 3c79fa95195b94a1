/*
 * Click listener that finishes the GouMaiJiFen activity whenever its view is clicked, without
 * checking which view.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

final class GouMaiJiFenBackClickListener implements View.OnClickListener{
	
	final GouMaiJiFen activity;
	
	GouMaiJiFenBackClickListener(GouMaiJiFen gouMaiJiFen){
		this.activity = gouMaiJiFen;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
