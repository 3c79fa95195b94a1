/*
 * Negative button of TextMenuClickListener4's delete confirmation; its empty body leaves the row
 * as it was.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;

final class TextCancelListener implements DialogInterface.OnClickListener {
    final TextMenuClickListener4 owner;

    TextCancelListener(TextMenuClickListener4 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
    }
}
