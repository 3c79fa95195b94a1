/*
 * Toggles a vote item on tap, keeps selectedItems in step, and restyles the submit button.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;
import android.widget.AdapterView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.VoteObject;

final class VoteItemClickListener implements AdapterView.OnItemClickListener {
	final VoteActivity activity;

	VoteItemClickListener(VoteActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
		// Flips the item's own selected flag, so the adapter redraws its check state after
		// notifyDataSetChanged.
		if (((VoteObject) this.activity.voteItems.get(paramInt)).isSelected())
		{
			((VoteObject) activity.voteItems.get(paramInt)).setSelected(false);
			activity.selectedItems.remove(0);
		}else
		{
			((VoteObject) activity.voteItems.get(paramInt)).setSelected(true);
			activity.selectedItems.add(paramInt);
		}
		activity.adapter.notifyDataSetChanged();
		// While anything is selected, the button gets the active background and tag "delete".
		// Otherwise it gets the rest background and "over".
		if (activity.selectedItems.size() > 0)
		{
			activity.submitButton.setBackgroundResource(R.drawable.producevotebtn_bg);
			activity.submitButton.setTag("delete");
		} else {
			activity.submitButton.setBackgroundResource(R.drawable.producevotebtn_rest);
			activity.submitButton.setTag("over");
		}
	}
}
