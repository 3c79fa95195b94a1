/*
 * Inserts the tapped face icon into the message input as an image span laid over a four-character
 * code. The text keeps the code while the view shows the picture.
 */
package com.torvatix.android.centrer.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;

final class WriteMessageFaceItemClickListener implements AdapterView.OnItemClickListener {
	
	final WriteMessageactivity writeMessageActivity;

    WriteMessageFaceItemClickListener(WriteMessageactivity writeMessageActivity) {
        this.writeMessageActivity = writeMessageActivity;
    }

    public final void onItemClick(AdapterView arg0, View arg1, int index,
            long arg3) {
        // The modulo wraps positions past the icon array. For example, with 100 icons, position
        // 105 shows icon 5 but still writes the code "f105".
        Bitmap bitmap = BitmapFactory.decodeResource(writeMessageActivity.getResources(),
                writeMessageActivity.faceIconIds[index % writeMessageActivity.faceIconIds.length]);
        ImageSpan imageSpan = new ImageSpan(writeMessageActivity, bitmap);
        String str = "";
        // Pads the index to three digits: 7 gives "f007", 42 gives "f042" and 123 gives "f123".
        if (index < 10) {
            str = (new StringBuilder("f00")).append(index).toString();
        } else if (index < 100) {
            str = (new StringBuilder("f0")).append(index).toString();
        } else {
            str = (new StringBuilder("f")).append(index).toString();
        }
        SpannableString Sp = new SpannableString(str);
        // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either edge is not absorbed into
        // the image span.
        Sp.setSpan(imageSpan, 0, 4, 33);
        writeMessageActivity.messageInput.append(Sp);
    }
}
