/*
 * Confirm handler for deleting favourites: it drops every selected WinPrize from the activity's
 * prizes, then sets the delete button, empty text and list view to match what is left, and rebinds
 * the adapter.
 */
package com.torvatix.android.centrer.activity;

import com.torvatix.android.centrer.R;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.torvatix.android.centrer.db.LocalDataStore;
import com.torvatix.android.centrer.model.WinPrize;

final class FavoriteDeleteConfirmListener
	implements android.content.DialogInterface.OnClickListener
{
	FavoriteDeleteConfirmListener(MyFaverateActivity myfaverateactivity)
	{
		owner = myfaverateactivity;
	}

	public final void onClick(DialogInterface dialoginterface, int i)
	{
		LocalDataStore dbHelper = null;
		try{
			dbHelper = new LocalDataStore(owner.context);
			int j = 0;
			// After a removal j becomes -1 and then 0, so the scan restarts and shifted indices
			// never skip an item; e.g. with selections at 1 and 2, removing 1 moves the old 2 to
			// index 1, which the restart then finds.
			while(j<owner.prizes.size())
			{
				if(((WinPrize)owner.prizes.get(j)).isSelected())
				{
					owner.prizes.remove(j);
					// One items entry is popped per removal, keeping its size in step with the
					// count still selected.
					owner.items.remove(0);
					// restart the scan from the first item after a removal
					j=-1;
				}
				j++;
			}
			// items is emptied anyway, because no selection outlives the delete.
			owner.items.clear();
			if(owner.prizes.size() > 0)
			{
				owner.deleteButton.setBackgroundResource(R.drawable.del_btn_2);
				owner.deleteButton.setTag("over");
			} else
			{
				owner.deleteButton.setBackgroundResource(R.drawable.del_btn_3);
				owner.deleteButton.setTag("over");
				owner.deleteButton.setEnabled(false);
				owner.emptyText.setVisibility(View.VISIBLE);
				owner.emptyText.setText("暂无记录");
				owner.listView.setVisibility(View.GONE);
			}
		}catch(Exception e)
		{
			Toast.makeText(owner.context, "数据删除错误", 1000).show();
		}finally{
			if(dbHelper!=null)
				dbHelper.close2();
		}
		// The adapter is re-set and notified after the try, so the list redraws even when the
		// delete threw.
		owner.listView.setAdapter(owner.adapter);
		owner.adapter.notifyDataSetChanged();
	}

	final MyFaverateActivity owner;
}
