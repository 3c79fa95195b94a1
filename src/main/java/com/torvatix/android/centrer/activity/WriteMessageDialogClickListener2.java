/*
 * Dialog button handler for the write-message activity. Its click does nothing beyond what the
 * dialog itself does.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;

final class WriteMessageDialogClickListener2 implements
		DialogInterface.OnClickListener
{
	final WriteMessageactivity activity;

	WriteMessageDialogClickListener2( WriteMessageactivity activity )
	{
		this.activity = activity;
	}

	public final void onClick( DialogInterface dialog, int which )
	{
	}
}
