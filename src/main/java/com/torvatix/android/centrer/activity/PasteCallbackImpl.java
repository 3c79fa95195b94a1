/*
 * Paste hook for LeaveMessageActivity's input. Clipboard text containing ".jpg" while the static
 * currentPosition is 2 opens a confirmation dialog with a thumbnail preview, and its confirm
 * button hands off to SendImageConfirmListener. Any other non-empty text replaces the input
 * field's contents. An empty or null clipboard does nothing.
 */
package com.torvatix.android.centrer.activity;

import android.app.AlertDialog;
import android.text.ClipboardManager;
import android.widget.EditText;
import android.widget.ImageView;
import com.torvatix.android.centrer.loader.ImageLoadTask;
import com.torvatix.android.centrer.views.EditTextCallback;

final class PasteCallbackImpl implements EditTextCallback {
    final LeaveMessageActivity activity;

    PasteCallbackImpl(LeaveMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEditTextReady(EditText edittext) {
        // The system service is cast to the older android.text ClipboardManager, whose getText
        // returns the clip as a CharSequence.
        CharSequence charsequence = ((ClipboardManager)activity.getSystemService("clipboard")).getText();
        if (charsequence != null && charsequence.length() > 0)
            if (LeaveMessageActivity.currentPosition == 2 && charsequence.toString().indexOf(".jpg") >= 0) {
                // A fresh ImageView is made on each such paste and kept on the activity as the
                // dialog's content view.
                activity.coverImage = new ImageView(activity);
                ImageLoadTask imageloadtask = new ImageLoadTask(activity.coverImage);
                activity.coverImage.setTag(imageloadtask);
                // The thumbnail URL cuts at the first ".jpg", e.g. "h/a.jpg" gives
                // "h/a.thumbnail.jpg". Text without ".jpg" is pasted as plain text below.
                imageloadtask.execute(new String[] {
                    (new StringBuilder(String.valueOf(charsequence.toString().substring(0, charsequence.toString().indexOf(".jpg"))))).append(".thumbnail.jpg").toString(), ""
                });
                (new AlertDialog.Builder(activity)).setView(activity.coverImage).setPositiveButton("\u786E\u5B9A", new SendImageConfirmListener(this, charsequence)).setNegativeButton("\u53D6\u6D88", new DialogNegativeListener(this)).setTitle("\u53D1\u9001\u4EE5\u4E0B\u56FE\u7247\uFF1F").create().show();
            } else {
                // Otherwise (other positions, or text without ".jpg") the text replaces the input field's contents.
                activity.inputEdit.setText(charsequence);
            }
    }
}
