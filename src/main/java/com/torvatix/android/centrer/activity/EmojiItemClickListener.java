/*
 * Turns a tapped emoji grid cell into a four-character code that is displayed as the emoji's
 * bitmap, and appends it to the focused edit text in the input container.
 */
package com.torvatix.android.centrer.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

final class EmojiItemClickListener implements AdapterView.OnItemClickListener {
	final CCTVNewsActivity activity;

	EmojiItemClickListener(CCTVNewsActivity paramCCTVNewsActivity) {
		activity = paramCCTVNewsActivity;
	}

	public final void onItemClick(AdapterView<?> paramAdapterView,
			View paramView, int paramInt, long paramLong) {
		// The modulo wraps positions past the end of imageResIds back to the start; for example,
		// position 12 with 10 icons uses icon 2.
		Bitmap localBitmap = BitmapFactory.decodeResource(activity
				.getResources(), activity.imageResIds[(paramInt % activity.imageResIds.length)]);
		ImageSpan localImageSpan = new ImageSpan(activity,
				localBitmap);
		// Emoji codes are "f" followed by a three-digit, zero-padded index
		String str2;
		// Position 7 gives f007, 42 gives f042 and 123 stays f123, so the span over characters 0
		// to 4 covers the whole code.
		String str1 = "f" + paramInt;
		if (paramInt < 10)
			str2 = str1.replace("f", "f00");
		else if (paramInt < 100)
			str2 = str1.replace("f", "f0");
		else
			str2 = str1;
		SpannableString localSpannableString = new SpannableString(str2);
		localSpannableString.setSpan(localImageSpan, 0, 4, 33);
		// Each EditText child is checked, and the code is appended to every one that has focus;
		// the loop ends only when i reaches the child count.
		for (int i = 0;; i++) {
			if (i >= activity.inputContainer.getChildCount())
				return;
			if ((activity.inputContainer.getChildAt(i) instanceof EditText)) {
				EditText localEditText = (EditText) activity.inputContainer.getChildAt(i);
				if (localEditText.isFocused()) {
					localEditText.append(localSpannableString);
				}
			}
		}
	}
}
