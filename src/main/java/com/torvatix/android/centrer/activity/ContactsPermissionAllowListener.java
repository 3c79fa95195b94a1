/*
 * Dialog button handler that cancels the dialog and records true under "readContacts" through the
 * preferences editor handed in by MyFriendActivity.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;

final class ContactsPermissionAllowListener
	implements android.content.DialogInterface.OnClickListener
{

	ContactsPermissionAllowListener(MyFriendActivity myfriendactivity, android.content.SharedPreferences.Editor editor1)
	{
		owner = myfriendactivity;
		editor = editor1;
	}

	public final void onClick(DialogInterface dialoginterface, int i)
	{
		dialoginterface.cancel();
		editor.putBoolean("readContacts", true);
		// Without commit the put would stay in the editor and never reach the stored preferences.
		editor.commit();
	}

	final MyFriendActivity owner;
	private final android.content.SharedPreferences.Editor editor;
}
