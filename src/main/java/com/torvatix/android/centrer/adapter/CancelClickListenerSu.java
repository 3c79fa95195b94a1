/*
 * Empty click handler for the negative button of ItemMenuClickListenerD's confirmation dialog;
 * choosing it closes the dialog without calling into ChatAdapter.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;

final class CancelClickListenerSu implements DialogInterface.OnClickListener{
    final ItemMenuClickListenerD outer;

    CancelClickListenerSu(ItemMenuClickListenerD in$this_catstore)
    {
        super();
        outer = in$this_catstore;

    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
    }

}
