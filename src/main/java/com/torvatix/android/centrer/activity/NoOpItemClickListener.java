/*
 * List item click handler that takes no action on a tap. The detail activity passed to its
 * constructor is stored but plays no part.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;
import android.widget.AdapterView;

final class NoOpItemClickListener implements AdapterView.OnItemClickListener {

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
	}

	NoOpItemClickListener(PersonalInformationDetailActivity activity) {
		this.activity = activity;
	}

	final PersonalInformationDetailActivity activity;
}
