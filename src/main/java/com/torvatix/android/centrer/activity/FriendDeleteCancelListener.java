/*
 * Negative button for the delete-friend dialog built by FriendItemLongClickListener; it only
 * cancels the dialog, so the friend stays.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;

final class FriendDeleteCancelListener
	implements android.content.DialogInterface.OnClickListener
{
	FriendDeleteCancelListener(FriendItemLongClickListener frienditemlongclicklistener)
	{
		owner = frienditemlongclicklistener;
	}

	public final void onClick(DialogInterface dialoginterface, int i)
	{
		dialoginterface.cancel();
	}

	final FriendItemLongClickListener owner;
}
