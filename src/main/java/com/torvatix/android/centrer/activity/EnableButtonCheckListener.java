/*
 * Links the registration submit button to a checkbox: the button is enabled exactly while the box
 * is checked, so unchecking it blocks submission again.
 */
package com.torvatix.android.centrer.activity;

import android.widget.CompoundButton;

final class EnableButtonCheckListener implements CompoundButton.OnCheckedChangeListener {
    final RegisterActivity activity;

    EnableButtonCheckListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            this.activity.submitButton.setEnabled(true);
        } else {
            this.activity.submitButton.setEnabled(false);
        }
    }
}
