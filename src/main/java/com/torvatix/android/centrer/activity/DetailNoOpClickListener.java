/*
 * Click listener for the detail screen whose onClick does nothing, so a view it is set on ignores
 * taps.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

final class DetailNoOpClickListener implements
			android.view.View.OnClickListener {
		final GameInformationDetailActivity activity;

		DetailNoOpClickListener(final GameInformationDetailActivity gameInformationDetail) {
			this.activity = gameInformationDetail;
		}

		public final void onClick(View v) {
		}
	}
