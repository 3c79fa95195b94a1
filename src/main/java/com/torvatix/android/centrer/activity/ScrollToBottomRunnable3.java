/*
 * If messageInput holds only whitespace, hasMediaContent is false and inputLocked is set, hides
 * the media bar, lets the input wrap its content and calls switchEditMode. In every case it then
 * selects row messages.size() in listView.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;
import android.view.ViewGroup;

final class ScrollToBottomRunnable3 implements Runnable {
		final SoftKeyboardListener l;
		
		ScrollToBottomRunnable3(SoftKeyboardListener l) {
			this.l = l;
		}
		
		@Override
		public void run() {
			if (l.listener.messageInput.getText().toString().trim().length() <= 0
					&& !l.listener.hasMediaContent && l.listener.inputLocked) {
				l.listener.mediaBar.setVisibility(View.GONE);
				l.listener.messageInput.setMinHeight(0);
				l.listener.messageInput.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
				l.listener.switchEditMode();
			}
			l.listener.listView.setSelection(l.listener.messages.size());
		}
	}
