/*
 * Negative-button handler for ImageMenuClickListener4's confirmation; onClick is empty, so the
 * item is left untouched and AlertDialog simply dismisses.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;

final class CancelClickListenerSy implements DialogInterface.OnClickListener{
    final ImageMenuClickListener4 outer;

    CancelClickListenerSy(ImageMenuClickListener4 in$this_catstore)
    {
        super();
        outer = in$this_catstore;

    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
    }
}
