/*
 * Long-pressing an attached image view opens a dialog with the picoption items;
 * ItemMenuClickListener applies the chosen option to that view.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;
import android.view.View.OnLongClickListener;

import com.torvatix.android.centrer.R;

final class ItemLongClickListener implements OnLongClickListener {
	final LeaveMessageActivity3 activity;
	
	ItemLongClickListener(LeaveMessageActivity3 activity) {
		this.activity = activity;
	}
	
    public final boolean onLongClick(final View view) {
    	new android.app.AlertDialog.Builder(activity).
    		setTitle(R.string.option).
    		setItems(R.array.picoption, new ItemMenuClickListener(this, view)).
    		create().show();
        // Returning false reports the long press as not consumed.
        return false;
    }
}
