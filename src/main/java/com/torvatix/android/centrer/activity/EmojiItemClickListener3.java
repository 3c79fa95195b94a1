/*
 * Turns a tap in the emoji grid into text in inputEdit: a short code string that is drawn as the
 * emoji image through an ImageSpan.
 */
package com.torvatix.android.centrer.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;

/** Inserts the selected emoji into the input field. */
final class EmojiItemClickListener3 implements AdapterView.OnItemClickListener {

    final LeaveMessageActivity2 activity;

    EmojiItemClickListener3(LeaveMessageActivity2 activity) {
        this.activity = activity;
    }

    public final void onItemClick(final AdapterView<?> parent, final View view,
                                  final int position, final long id) {
        // The drawable is picked by position modulo emojiIds.length, so positions past the end of
        // the array wrap to its start.
        Bitmap emojiimage = BitmapFactory.decodeResource(
                activity.getResources(), activity.emojiIds[
                        position % activity.emojiIds.length]);
        ImageSpan span = new ImageSpan(activity, emojiimage);
        String smile;
        // A code is "f" plus the position padded to three digits: 7 gives f007, 42 gives f042 and
        // 123 gives f123.
        if (position < 10) {
            smile = "f00" + position;
        } else if (position < 100) {
            smile = "f0" + position;
        } else {
            smile = "f" + position;
        }
        SpannableString spanString = new SpannableString(smile);
        // The span covers characters 0 to 4, which is the whole code for positions below 1000. On
        // screen the image replaces the code, while the text keeps it.
        spanString.setSpan(span, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        activity.inputEdit.append(spanString);
    }
}
