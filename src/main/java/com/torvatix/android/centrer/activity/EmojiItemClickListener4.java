/*
 * Inserts a picked emoji into each focused EditText in the room's input container. The emoji
 * becomes a four-character code, "f" plus the position padded to three digits, and an ImageSpan
 * shows it as the face bitmap.
 */
package com.torvatix.android.centrer.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

final class EmojiItemClickListener4 implements AdapterView.OnItemClickListener {
	final ActivityMultiRoom room;

	EmojiItemClickListener4(ActivityMultiRoom room) {
		this.room = room;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Bitmap emojiBitmap = BitmapFactory.decodeResource(room.getResources(),
				room.faceResIds[arg2 % room.faceResIds.length]);
		ImageSpan imageSpan = new ImageSpan(room, emojiBitmap);
		String tempStr = "";
		// For example, 7 gives "f007", 42 gives "f042" and 123 gives "f123". A position of 1000 or
		// more gives five characters, but the span covers only the first four.
		if (arg2 < 10) {
			tempStr = "f00" + arg2;
		} else if (arg2 < 100) {
			tempStr = "f0" + arg2;
		} else {
			tempStr = "f" + arg2;
		}
		SpannableString spannableString = new SpannableString(tempStr);
		spannableString.setSpan(imageSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		for (int i = 0; i < room.inputContainer.getChildCount(); i++) {
			View edit = room.inputContainer.getChildAt(i);
			if (edit instanceof EditText) {
				EditText et = (EditText) edit;
				if (et.isFocused()) {
					et.append(spannableString);
				}
			}
		}
	}
}
