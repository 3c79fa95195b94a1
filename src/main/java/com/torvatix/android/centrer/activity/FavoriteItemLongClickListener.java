/*
 * Long-press handler for the favourites list that does nothing and returns false, so the press is
 * not marked as consumed and other handling still applies.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;
import android.widget.AdapterView;

final class FavoriteItemLongClickListener
	implements android.widget.AdapterView.OnItemLongClickListener
{
	FavoriteItemLongClickListener(MyFaverateActivity myfaverateactivity)
	{
		owner = myfaverateactivity;
	}

	public final boolean onItemLongClick(AdapterView parent, View view,  int position, long id)
	{
		return false;
	}

final	MyFaverateActivity owner;
}
