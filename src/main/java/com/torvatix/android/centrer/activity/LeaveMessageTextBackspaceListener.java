/*
 * Key listener for one MyEditText in inputContainer. A backspace at the start of the field removes
 * what comes before it. A text field before it takes focus and this field is removed. An image or
 * voice item before it is removed instead. The lists textInputs, imageViews and voiceViews are
 * kept matched with the container.
 */
package com.torvatix.android.centrer.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torvatix.android.centrer.views.MyEditText;

final class LeaveMessageTextBackspaceListener implements
        View.OnKeyListener
{
    LeaveMessageTextBackspaceListener(final LeaveMessageActivity3 activity, MyEditText editText)
    {
        this.activity = activity;
        this.editText = editText;
    }

    public final boolean onKey(View view, int keyCode, KeyEvent event)
    {
        // Backspace (67) at the start of the field removes the view before it
        if (event.getAction() == 0)
        {
            if (keyCode == 67)
            {
                // A selection end of 0 means there is no text before the caret left to delete.
                if (this.editText.getSelectionEnd() == 0)
                {
                    int index = 0;
                    // Searches the children by identity to find this field's index.
                    while (index < this.activity.inputContainer.getChildCount())
                    {
                        if (this.editText == this.activity.inputContainer
                                .getChildAt(index))
                        {
                            // At index 0 there is no earlier item, so nothing happens.
                            if (index == 0)
                            {
                                return false;
                            }

                            // With [A, B] as text fields, backspace at the start of B gives A
                            // focus and deletes B, along with any text in it, from the container
                            // and textInputs.
                            if (this.activity.inputContainer
                                    .getChildAt(index - 1) instanceof EditText)
                            {
                                this.activity.inputContainer.getChildAt(index - 1)
                                        .requestFocus();
                                this.activity.inputContainer.removeViewAt(index);
                                this.activity.textInputs
                                        .remove(this.editText);
                                return false;
                            }

                            // With [A, voice, B], the voice layout is removed from voiceViews and
                            // the container, and B stays.
                            if (this.activity.inputContainer.getChildAt(index - 1) instanceof ImageView)
                            {
                                this.activity.imageViews
                                        .remove((ImageView) this.activity.inputContainer
                                                .getChildAt(index - 1));
                            }
                            else
                            {
                                // Any child that is neither an EditText nor an ImageView is cast
                                // to LinearLayout.
                                this.activity.voiceViews
                                        .remove((LinearLayout) this.activity.inputContainer
                                                .getChildAt(index - 1));
                            }

                            this.activity.inputContainer.removeViewAt(index - 1);
                            return false;
                        }

                        ++index;
                    }

                    // If the field is not found, the container is not touched.
                    return false;
                }

            }

        }

        // Always false, so the field still gets the key.
        return false;
    }

    final LeaveMessageActivity3 activity;
    private final MyEditText editText;
}
