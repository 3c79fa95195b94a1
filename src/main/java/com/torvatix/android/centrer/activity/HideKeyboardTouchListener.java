/*
 * On a touch, hides the soft keyboard for room.inputEdit and closes toolsPanel and toolsLayout
 * when shown, as HideKeyboardClickListener does on a click.
 */
package com.torvatix.android.centrer.activity;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class HideKeyboardTouchListener implements View.OnTouchListener {
	final ActivityMultiRoom room;
	
	HideKeyboardTouchListener(ActivityMultiRoom activity){
		room = activity;
	}
	
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Acting only on ACTION_DOWN runs this once per gesture rather than for each move event.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            InputMethodManager imm = (InputMethodManager) room.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow((room).inputEdit.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
            if ((room).toolsPanel.isShown()) {
                (room).toolsPanel.setVisibility(View.GONE);
            }
            if ((room).toolsLayout.isShown()) {
                (room).toolsLayout.setVisibility(View.GONE);
            }
        }
        // Returning false leaves the event unconsumed, so the view still scrolls and handles
        // clicks as usual.
        return false;
    }
}
