/*
 * Inserts the tapped emoji into the message input as a four-character text code with the emoji's
 * image drawn over it.
 */
package com.torvatix.android.centrer.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;

// Referenced classes of package com.torvatix.android.centrer.activity:
// LeaveMessageActivity

final class EmojiItemClickListener2 implements android.widget.AdapterView.OnItemClickListener {
    final LeaveMessageActivity owner;

    EmojiItemClickListener2(LeaveMessageActivity leavemessageactivity) {
        owner = leavemessageactivity;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The modulo sends positions past the end of faceResIds back to the start of the array,
        // while the text code still uses the raw position.
        Bitmap bmp = BitmapFactory.decodeResource(owner.getResources(), owner.faceResIds[position % owner.faceResIds.length]);
        ImageSpan imageSpan = new ImageSpan(owner, bmp);
        String sss;
        // Pads the position to three digits: 7 gives "f007", 42 gives "f042" and 123 gives "f123".
        if (position < 10)
            sss = (new StringBuilder("f00")).append(position).toString();
        else
        if (position < 100)
            sss = (new StringBuilder("f0")).append(position).toString();
        else
            sss = (new StringBuilder("f")).append(position).toString();
        SpannableString spannableString = new SpannableString(sss);
        // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE. The image covers characters 0 to 4, which is the
        // whole code for positions below 1000.
        spannableString.setSpan(imageSpan, 0, 4, 33);
        owner.inputEdit.append(spannableString);
    }
}
