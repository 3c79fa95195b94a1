/*
 * Lets a text box shrink back to its content: the minimum height is set to zero and the layout
 * height to wrap content.
 */
package com.torvatix.android.centrer.activity;

import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;

final class ResetInputHeight implements Runnable {

	ResetInputHeight(CCTVChatActivity ccChatActivity, EditText newEdit) {
		activity = ccChatActivity;
		editText = newEdit;
	}

	private final EditText editText;
	final CCTVChatActivity activity;
	
	@Override
	public final void run() {
		editText.setMinHeight(0);
		LayoutParams params = editText.getLayoutParams();
		params.height = LayoutParams.WRAP_CONTENT;
	}

}
