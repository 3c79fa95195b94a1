/*
 * Negative-button handler for the confirmation dialog built by ItemMenuClickListener4; onClick
 * does nothing, so pressing it just lets AlertDialog dismiss itself.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;

final class CancelClickListenerSh implements DialogInterface.OnClickListener{
    final ItemMenuClickListener4 outer;

    CancelClickListenerSh(ItemMenuClickListener4 in$this_catstore)
    {
        super();
        outer = in$this_catstore;

    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
    }
}
