/*
 * Click handler on LeaveMessageActivity that dismisses the soft keyboard for the input field, then
 * hides the bottom panel and the menu layout if either is showing.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class HideKeyboardClickListener3 implements View.OnClickListener {
    final LeaveMessageActivity activity;

    HideKeyboardClickListener3(LeaveMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        InputMethodManager inputmethodmanager = (InputMethodManager)activity.getSystemService("input_method");
        // Flag 2 is HIDE_NOT_ALWAYS, so a keyboard shown with SHOW_FORCED stays up.
        inputmethodmanager.hideSoftInputFromWindow(activity.inputEdit.getWindowToken(), 2);
        if (activity.bottomPanel.isShown())
            activity.bottomPanel.setVisibility(View.GONE);
        if (activity.menuLayout.isShown())
            activity.menuLayout.setVisibility(View.GONE);
    }
}
