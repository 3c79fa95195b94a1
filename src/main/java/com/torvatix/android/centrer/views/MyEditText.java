/*
 * EditText that intercepts the context menu's paste action. When a callback is set it is handed
 * this view and the default paste is skipped; without one, paste and all other items behave
 * normally.
 */
package com.torvatix.android.centrer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText whose paste goes to its EditTextCallback, which inserts the clipboard itself (as text,
 * or as an image when the screen expects one).
 */
public class MyEditText extends EditText {
	private EditTextCallback callback;

	public MyEditText(Context context) {
		super(context);
	}

	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setEditTextCallback(EditTextCallback callback) {
		this.callback = callback;
	}

	@Override
	public boolean onTextContextMenuItem(int id) {
		if (id == android.R.id.paste && callback != null) {
			callback.onEditTextReady(this);
			// Returning true marks the item as handled, so the framework does not paste as well.
			return true;
		}
		return super.onTextContextMenuItem(id);
	}
}
