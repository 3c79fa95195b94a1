/*
 * Acts on the two-choice menu shown for editable text messages. Choice 0 copies the view's text to
 * the clipboard and sets pasteMode 1; choice 1 passes the text to the adapter's friend list in
 * mode 1.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.torvatix.android.centrer.activity.LeaveMessageActivity3;

final class TextMenuClickListener2 implements android.content.DialogInterface.OnClickListener {

    final MessageMenuHandler handler;
    private final View view;

	TextMenuClickListener2(MessageMenuHandler handler, View view) {
		this.handler = handler;
		this.view = view;
	}

	@Override
	public final void onClick(DialogInterface di, int i) {
		switch (i) {
		
		case 0:
			MessageAdapter.copyToClipboard(((TextView) this.view).getText().toString(), handler.adapter.context);
			LeaveMessageActivity3.pasteMode = 1;
			break;
		case 1:
			handler.adapter.openFriendList(1, ((TextView) this.view).getText().toString());
			
			break;
		}
	}
}
