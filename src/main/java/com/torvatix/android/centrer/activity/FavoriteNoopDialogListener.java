/*
 * Dialog button listener for MyFaverateActivity whose onClick is empty, so its button starts no
 * work of its own.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;

final class FavoriteNoopDialogListener
	implements android.content.DialogInterface.OnClickListener
{

	FavoriteNoopDialogListener(MyFaverateActivity myfaverateactivity)
	{
		owner = myfaverateactivity;
	}

	public final void onClick(DialogInterface dialoginterface, int i)
	{
	}

	final MyFaverateActivity owner;
}
