/*
 * Inserts the tapped emoji into whichever edit field in the input container has focus. The emoji
 * goes in as a face-code string drawn by an image span.
 */
package com.torvatix.android.centrer.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

final class ChatEmojiItemClickListener implements AdapterView.OnItemClickListener {
	final CCTVChatActivity activity;

	ChatEmojiItemClickListener(CCTVChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position wraps modulo faceResIds.length to pick the icon, while the text code below
		// still uses the raw position.
		Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), activity.faceResIds[(position % activity.faceResIds.length)]);
		ImageSpan imageSpan = new ImageSpan(activity, bitmap);
	    // Face codes are "f" followed by the index padded to three digits
	    String str;
	    // For example, position 7 gives f007 and 42 gives f042. A position of 1000 or more gives
	    // five characters, and the span covers only the first four.
	    if (position < 10) {
	      str = "f00" + position;
	    } else if (position < 100) {
	      str = "f0" + position;
	    } else
	      str = "f" + position;
	    SpannableString spannable = new SpannableString(str);
	    // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text typed right at either edge is not drawn as
	    // part of the image.
	    spannable.setSpan(imageSpan, 0, 4, 33);
	    int i = 0;
	    // Every EditText child is checked and only the focused one receives the code. If no field
	    // has focus, the tap changes nothing.
	    while (i < activity.inputContainer.getChildCount())
	    {
	      if (activity.inputContainer.getChildAt(i) instanceof EditText) {
	        EditText editText = (EditText)activity.inputContainer.getChildAt(i);
	        if (editText.isFocused()) {
	          editText.append(spannable);
	        }
	      }
	      i++;
	    }
	  }
	}
