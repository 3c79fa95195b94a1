/*
 * Inserts the emoji chosen from the emoji grid into the message. It builds a four-character code
 * for the position, covers that code with an ImageSpan of the matching icon, and appends it to
 * whichever EditText in inputContainer has focus.
 */
package com.torvatix.android.centrer.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

final class LeaveMessageEmojiItemClickListener implements
        AdapterView.OnItemClickListener
{
    LeaveMessageEmojiItemClickListener(final LeaveMessageActivity3 activity)
    {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView<?> parent, View view,
            int position, long id)
    {
        int index = 0;
        // The modulo wraps positions past the icon table. With 20 icons, position 25 uses icon 5.
        Bitmap bitmap = BitmapFactory.decodeResource(this.activity.getResources(),
                this.activity.emojiIconIds[position
                        % this.activity.emojiIconIds.length]);

        ImageSpan span = new ImageSpan(this.activity, bitmap);

        // Emoji code of the form fNNN, replaced by the image span
        String code;
        // Zero-padding gives four characters: 7 becomes "f007", 42 becomes "f042" and 123 becomes
        // "f123". A position of 1000 or more would give five characters.
        if (position < 10)
        {
            code = new StringBuilder().append("f00").append(position).toString();
        }
        else if (position < 100)
        {
            code = new StringBuilder().append("f0").append(position).toString();
        }
        else
        {
            code = new StringBuilder().append("f").append(position).toString();
        }

        SpannableString text = new SpannableString(code);
        // The span covers characters 0 to 4 with flag 33, SPAN_EXCLUSIVE_EXCLUSIVE, so the image
        // replaces the code as shown.
        text.setSpan(span, 0, 4, 33);

        // Each child is checked. If no EditText has focus, the emoji is dropped.
        while (index < this.activity.inputContainer.getChildCount())
        {
            if (this.activity.inputContainer.getChildAt(index) instanceof EditText)
            {
                EditText editText = (EditText) this.activity.inputContainer
                        .getChildAt(index);
                if (editText.isFocused())
                {
                    editText.append(text);
                }
            }

            ++index;
        }

    }

    final LeaveMessageActivity3 activity;
}
