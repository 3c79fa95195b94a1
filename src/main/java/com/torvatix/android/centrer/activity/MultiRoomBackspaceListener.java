/*
 * Turns backspace at the very start of a text field into removal of a block in ActivityMultiRoom's
 * input container.
 */
package com.torvatix.android.centrer.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

final class MultiRoomBackspaceListener implements View.OnKeyListener {
	final ActivityMultiRoom room;
	private final EditText inputText;

	MultiRoomBackspaceListener(ActivityMultiRoom room, EditText edittext) {
		this.room = room;
		this.inputText = edittext;
	}

	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		// backspace at the start of a field removes it or the element before it
		if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_DEL) && (this.inputText.getSelectionEnd() == 0))
			for (int i = 0; ; i++)
				if (i >= this.room.inputContainer.getChildCount())
					break;
				else if (i > 0 && this.inputText == this.room.inputContainer.getChildAt(i)) {
					// If the previous child is a text field, focus moves there and this field is
					// removed from the view and from inputFields.
					if ((this.room.inputContainer.getChildAt(i - 1) instanceof EditText)) {
						this.room.inputContainer.getChildAt(i - 1).requestFocus();
						this.room.inputContainer.removeViewAt(i);
						this.room.inputFields.remove(this.inputText);
					} else {
						// Otherwise the previous image or voice block is dropped from its list and
						// its view removed. For [A, image X, B], backspace at the start of B
						// leaves [A, B].
						if ((this.room.inputContainer.getChildAt(i - 1) instanceof ImageView))
							this.room.imageViews.remove((ImageView) this.room.inputContainer.getChildAt(i - 1));
						else
							this.room.voiceViews.remove((LinearLayout) this.room.inputContainer.getChildAt(i - 1));
						this.room.inputContainer.removeViewAt(i - 1);
					}
					break;
				}
		// Returns false so the key event still gets normal handling.
		return false;
	}
}
