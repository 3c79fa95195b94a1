/*
 * Item click handler for the favourites list. In the static deleteMode it toggles the tapped
 * prize's selection and switches the delete button between its delete look and its finished look;
 * otherwise it opens PrivateMenony with the tapped prize as an extra.
 */
package com.torvatix.android.centrer.activity;

import com.torvatix.android.centrer.R;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torvatix.android.centrer.model.WinPrize;

import java.io.Serializable;

final class FavoriteItemClickListener
	implements android.widget.AdapterView.OnItemClickListener
{
	FavoriteItemClickListener(MyFaverateActivity myfaverateactivity)
	{
		owner = myfaverateactivity;
	}

	public final void onItemClick(AdapterView parent, View view, int position, long id)
	{
			Intent intent;
			if(MyFaverateActivity.deleteMode)
			{
				if(((WinPrize)owner.prizes.get(position)).isSelected())
				{
					((WinPrize)owner.prizes.get(position)).setSelected(false);
					// Deselecting removes the head of items, not the tapped position, so items
					// serves only as a count of selected entries.
					owner.items.remove(0);
				} else
				{
					((WinPrize)owner.prizes.get(position)).setSelected(true);
					owner.items.add(Integer.valueOf(position));
				}
				owner.listView.setAdapter(owner.adapter);
				owner.adapter.notifyDataSetChanged();
				// One or more selections tag the button "delete"; zero tags it "over", the same
				// tag the delete confirm sets.
				if(owner.items.size() > 0)
				{
					owner.deleteButton.setBackgroundResource(R.drawable.del_1);
					owner.deleteButton.setTag("delete");
				} else
				{
					owner.deleteButton.setBackgroundResource(R.drawable.del_btn_2);
					owner.deleteButton.setTag("over");
				}
			} else
			{
				intent = new Intent(owner.context, PrivateMenony.class);
				// The cast to Serializable throws ClassCastException unless the WinPrize object
				// implements it.
				intent.putExtra("programid", (Serializable)owner.prizes.get(position));
				owner.startActivity(intent);
			}
	}

	final MyFaverateActivity owner;
}
