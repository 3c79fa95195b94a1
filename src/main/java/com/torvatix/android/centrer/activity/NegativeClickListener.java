/*
 * Dialog button listener that keeps its CheckResultRunnable but does nothing on click, so pressing
 * the button only closes the dialog.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;

final class NegativeClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final CheckResultRunnable activity;

    NegativeClickListener(CheckResultRunnable checkresultrunnable)
    {
        super();
        activity = checkresultrunnable;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
    }
}
