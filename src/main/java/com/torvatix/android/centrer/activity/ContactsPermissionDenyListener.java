/*
 * Dialog button handler that opens ContactPhoneListActivity and stores false under "readContacts",
 * the opposite value to the allow listener.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;
import android.content.Intent;

final class ContactsPermissionDenyListener
	implements android.content.DialogInterface.OnClickListener
{

	ContactsPermissionDenyListener(MyFriendActivity myfriendactivity, android.content.SharedPreferences.Editor editor1)
	{
		owner = myfriendactivity;
		editor = editor1;
	}

	public final void onClick(DialogInterface dialoginterface, int i)
	{
		Intent intent = new Intent();
		// The target class is set explicitly, with the activity's context field as the start
		// point, so no intent filter is matched.
		intent.setClass(owner.context, ContactPhoneListActivity.class);
		owner.startActivity(intent);
		editor.putBoolean("readContacts", false);
		editor.commit();
	}

	final MyFriendActivity owner;
	private final android.content.SharedPreferences.Editor editor;
}
