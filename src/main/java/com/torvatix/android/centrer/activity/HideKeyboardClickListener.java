/*
 * On a click, hides the soft keyboard for room.inputEdit and closes toolsPanel and toolsLayout if
 * either is shown.
 */
package com.torvatix.android.centrer.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class HideKeyboardClickListener implements View.OnClickListener {
	final ActivityMultiRoom room;
	
	HideKeyboardClickListener(ActivityMultiRoom activity){
		room = activity;
	}
    
	@Override
	public final void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) room.getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves open a keyboard that was shown with SHOW_FORCED.
        imm.hideSoftInputFromWindow((room).inputEdit.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
        if ((room).toolsPanel.isShown()) {
            (room).toolsPanel.setVisibility(View.GONE);
        }
        if ((room).toolsLayout.isShown()) {
            (room).toolsLayout.setVisibility(View.GONE);
        }
    }
}
