/*
 * Writes each checkbox toggle into the adapter's checkStates list at the position this listener
 * was built for, so checked flags outlive row recycling.
 */
package com.torvatix.android.centrer.adapter;

import android.widget.CheckBox;
import android.widget.CompoundButton;

final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {

    final ImageCheckListAdapter adapter;
    /**
     * The position is fixed at construction, so a recycled row needs a new listener for its new
     * item.
     */
    private final int position;

    CheckChangeListener(ImageCheckListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        CheckBox checkBox = (CheckBox) button;
        adapter.checkStates.set(position, checkBox.isChecked());
    }
}
