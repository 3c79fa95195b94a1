/*
 * Pairs a display title with an Android Intent; both are fixed by the constructor, since there are
 * no setters.
 */
package com.torvatix.android.centrer.model;

import android.content.Intent;

public final class IntentItem
{
	private String title;
	private Intent intent;

	public IntentItem(String title, Intent intent)
	{
		this.title = title;
		this.intent = intent;
	}

	public final String getTitle()
	{
		return title;
	}

	public final Intent getIntent()
	{
		return intent;
	}
}
