/*
 * Click handler that opens ContactListActivity for a result with request code 21, so the
 * write-message activity gets the pick back in onActivityResult.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.view.View;

final class WriteMessageContactPickListener implements
		View.OnClickListener
{
	final WriteMessageactivity activity;

	WriteMessageContactPickListener(
			WriteMessageactivity activity )
	{
		this.activity = activity;
	}

	public final void onClick( View view )
	{
		Intent intent = new Intent( this.activity,
				ContactListActivity.class );
		activity.startActivityForResult( intent, 21 );
	}
}
