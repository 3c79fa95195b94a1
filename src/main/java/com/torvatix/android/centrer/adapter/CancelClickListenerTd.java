/*
 * Does nothing when the negative button of ImageMenuClickListenerB's confirmation is pressed; the
 * dialog closes through AlertDialog's default handling and the item stays as it was.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;

final class CancelClickListenerTd implements DialogInterface.OnClickListener {

    final ImageMenuClickListenerB outer;

    CancelClickListenerTd(ImageMenuClickListenerB in$this_catstore)
    {
        super();
        outer = in$this_catstore;

    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
    }
}
