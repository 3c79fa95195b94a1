/*
 * Deletes backward across compose items when backspace is pressed with the cursor at the start of
 * a text field. The field's position is looked up among inputContainer's children. A text field
 * just before it takes focus and the current field is dropped. An image or voice item just before
 * it is deleted from the container and from imageViews or voiceViews.
 */
package com.torvatix.android.centrer.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

final class LinearBackspaceListener implements View.OnKeyListener {
    final CCTVNewsActivity activity;
    private final EditText editText;

    LinearBackspaceListener(CCTVNewsActivity activity1, EditText editText1) {
        activity = activity1;
        editText = editText1;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        // KEYCODE_DEL only counts when the cursor is at offset 0; otherwise the key edits text as
        // usual.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN
                && i == KeyEvent.KEYCODE_DEL
                && editText.getSelectionEnd() == 0)
            for (int j = 0; j < activity.inputContainer.getChildCount(); j++)
                if (editText == activity.inputContainer.getChildAt(j)) {
                    // A field at position 0 has no earlier item, so nothing is removed.
                    if (j == 0)
                        return false;
                    // The previous text field gets focus first, and then the current field leaves
                    // both the container and inputEditTexts.
                    if (activity.inputContainer.getChildAt(j - 1) instanceof EditText) {
                        activity.inputContainer.getChildAt(j - 1).requestFocus();
                        activity.inputContainer.removeViewAt(j);
                        activity.inputEditTexts.remove(editText);
                        return false;
                    }
                    // Anything before the field that is not an ImageView is cast to LinearLayout
                    // as a voice item. For example, [text, voice, text] with backspace at the
                    // start of the second text becomes [text, text].
                    if (activity.inputContainer.getChildAt(j - 1) instanceof ImageView)
                        activity.imageViews.remove((ImageView) activity.inputContainer.getChildAt(j - 1));
                    else
                        activity.voiceViews.remove((LinearLayout) activity.inputContainer.getChildAt(j - 1));
                    activity.inputContainer.removeViewAt(j - 1);
                    return false;
                }

        // Returning false in every case lets the key also be handled by default.
        return false;
    }
}
