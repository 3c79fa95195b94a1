/*
 * Single-method hook that MyEditText calls in place of its own paste handling.
 */
package com.torvatix.android.centrer.views;

import android.widget.EditText;

/**
 * Takes over a paste into a MyEditText.
 */
public interface EditTextCallback {
	void onEditTextReady(EditText editText);
}
