/*
 * Moves focus between the friend list and the search box as the selection changes. When a row is
 * selected, the list lets its children take focus first and focus returns to the search box. When
 * nothing is selected, the list takes focus before its children.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

final class SelectionFocusListener implements AdapterView.OnItemSelectedListener {
	final MyFriendListActivity activity;

	SelectionFocusListener(final MyFriendListActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		activity.listView.setDescendantFocusability(ListView.FOCUS_AFTER_DESCENDANTS);
		activity.searchEdit.requestFocus();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		activity.listView.setDescendantFocusability(ListView.FOCUS_BEFORE_DESCENDANTS);
	}

}
