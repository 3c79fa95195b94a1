/*
 * Cancel action for the confirmation that ItemMenuClickListenerB opens; the empty onClick means
 * the button closes the dialog through AlertDialog's default dismissal and nothing else.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;

final class CancelClickListenerSl implements DialogInterface.OnClickListener{
    final ItemMenuClickListenerB outer;

    CancelClickListenerSl(ItemMenuClickListenerB in$this_catstore)
    {
        super();
        outer = in$this_catstore;

    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
    }
}
