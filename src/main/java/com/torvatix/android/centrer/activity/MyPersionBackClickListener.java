/*
 * Finishes MyPersionActivity on any click of the view it listens to, closing that screen.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

final class MyPersionBackClickListener implements View.OnClickListener {
	final MyPersionActivity activity;

	MyPersionBackClickListener(final MyPersionActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
	

			activity.finish();
	}

}
