/*
 * Holds a reference to ItemMenuClickListener3 and does nothing on click, so the dialog button just
 * closes through AlertDialog's default behaviour.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;

final class SdCancelListener implements DialogInterface.OnClickListener{
    final ItemMenuClickListener3 outer;

    SdCancelListener(ItemMenuClickListener3 in$this_catstore)
    {
        super();
        outer = in$this_catstore;

    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
    }
}
