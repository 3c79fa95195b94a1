/*
 * Click handler for the program search. With an empty search field it shows an empty-search toast.
 * Otherwise it looks up rows in mediaContactTable whose programname equals the text, stores them
 * in selectedPrograms, and then either reports that none were found or calls showProgramList.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;
import android.widget.Toast;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.db.LocalDataStore;

final class WriteMessageSearchClickListener implements
		View.OnClickListener
{
	final WriteMessageactivity activity;

	WriteMessageSearchClickListener(
			WriteMessageactivity activity )
	{
		this.activity = activity;
	}

	public final void onClick( View view )
	{
		if ( ( this.activity.messageEdit.getText() == null )
				|| ( this.activity.messageEdit.getText()
						.toString().length() == 0 ) )
		{
			Toast.makeText( this.activity,
					R.string.institution_search_empty, 1000 )
					.show();
		}
		else
		{
			// The data store is created on first use and kept on the activity.
			if ( this.activity.dataStore == null )
			{
				this.activity.dataStore = new LocalDataStore(
						this.activity );
			}
			// The text goes in as the ? argument rather than being joined into the SQL string. The
			// match uses =, so only an exact name returns rows; a partial name returns none.
			this.activity.selectedPrograms = this.activity.dataStore
					.queryPrograms(
							"select * from mediaContactTable where programname = ?",
							new String[] { this.activity.messageEdit
									.getText().toString() } );
			if ( this.activity.selectedPrograms.size() == 0 )
			{
				Toast.makeText( this.activity,
						R.string.institution_not_found, 1000 ).show();
			}
			else
			{
				this.activity.showProgramList();
			}
		}
	}
}
