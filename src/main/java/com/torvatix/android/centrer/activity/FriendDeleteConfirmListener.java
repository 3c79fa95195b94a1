/*
 * Positive button for the delete-friend dialog: it starts a new thread running FriendDeleteTask
 * with the friend's index and the dialog's checkbox, keeping network and database work off the
 * click thread.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;
import android.widget.CheckBox;

final class FriendDeleteConfirmListener
	implements android.content.DialogInterface.OnClickListener
{

	FriendDeleteConfirmListener(FriendItemLongClickListener frienditemlongclicklistener, int i, CheckBox checkbox)
	{
		owner = frienditemlongclicklistener;
		position = i;
		checkBox = checkbox;
	}

	/**
	 * The checkbox state is read later, when the task runs, not at the moment of the click.
	 */
	public final void onClick(DialogInterface dialoginterface, int i)
	{
		(new Thread(new FriendDeleteTask(this, position, checkBox))).start();
	}

	final FriendItemLongClickListener owner;
	private final int position;
	private final CheckBox checkBox;
}
