/*
 * Shrinks the input back, but only when the edit text holds nothing but whitespace, no image is
 * attached, and inputEditing is set.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

final class ShrinkInputRunnable implements Runnable {
	ShrinkInputRunnable(KeyboardDismissListener outer) {
        this.outerClass = outer;
    }
 private final KeyboardDismissListener outerClass;
	

	@Override
	public final void run() {
		if ((outerClass.activity.inputEditText.getText().toString().trim().length() <= 0)
				&& (!outerClass.activity.hasImage) && (outerClass.activity.inputEditing)) {
			outerClass.activity.emojiPanel.setVisibility(View.GONE);
			outerClass.activity.inputEditText.setMinHeight(0);
			// -2 is LayoutParams.WRAP_CONTENT, so with a minimum height of 0 the edit text shrinks
			// to fit its content.
			outerClass.activity.inputEditText.getLayoutParams().height = -2;
			outerClass.activity.updateInputLayout();
		}
	}
}
