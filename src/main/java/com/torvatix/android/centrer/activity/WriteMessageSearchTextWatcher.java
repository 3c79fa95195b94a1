/*
 * Text watcher on the search field that empties selectedPrograms whenever the field becomes empty,
 * so a cleared search keeps no earlier results. The before-change and on-change callbacks do
 * nothing.
 */
package com.torvatix.android.centrer.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class WriteMessageSearchTextWatcher implements TextWatcher
{
	final WriteMessageactivity activity;

	WriteMessageSearchTextWatcher(
			WriteMessageactivity activity )
	{
		this.activity = activity;
	}

	public final void afterTextChanged( Editable s )
	{
		// Reads messageEdit directly rather than the Editable passed in; a null or zero-length
		// text counts as empty.
		if ( ( this.activity.messageEdit.getText() == null )
				|| ( this.activity.messageEdit.getText()
						.toString().length() == 0 ) )
		{
			this.activity.selectedPrograms.clear();
		}
	}

	public final void beforeTextChanged( CharSequence s, int start,
			int count, int after )
	{
	}

	public final void onTextChanged( CharSequence s, int start,
			int before, int count )
	{
	}
}
