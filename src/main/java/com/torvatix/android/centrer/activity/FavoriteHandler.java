/*
 * Handler for MyFaverateActivity that turns worker results into screen state by message code. 0
 * shows an error toast, 1 shows the current prizes, 2 shows the empty text, and 3 rewrites the
 * user's stored rows from the fetched prizes before showing them. Each of the four handled codes
 * dismisses the progress dialog.
 */
package com.torvatix.android.centrer.activity;

import com.torvatix.android.centrer.R;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.torvatix.android.centrer.adapter.FavoriteAdapter;
import com.torvatix.android.centrer.db.LocalDataStore;
import com.torvatix.android.centrer.model.WinPrize;
import com.torvatix.android.core.config.AppConfig;

final class FavoriteHandler extends Handler
{
	FavoriteHandler(MyFaverateActivity myfaverateactivity)
	{
		activity = myfaverateactivity;
	}

    public final void handleMessage(Message message)
    {
        switch(message.what)
        {
        case 0:
        	Toast.makeText(activity, (int)R.string.sys_error, 1000).show();
			activity.progressDialog.dismiss();
           
            break;

        case 1:
        	activity.emptyText.setVisibility(View.GONE);
			activity.adapter = new FavoriteAdapter(activity.context, activity.prizes);
			activity.listView.setAdapter(activity.adapter);
			activity.adapter.notifyDataSetChanged();
			// Scrolling to pageOffset keeps the user's place after the list is reloaded.
			activity.listView.setSelection(activity.pageOffset);
			activity.listView.setVisibility(View.VISIBLE);
			activity.progressDialog.dismiss();
            break;

        case 2:
        	activity.listView.setVisibility(View.GONE);
			activity.emptyText.setVisibility(View.VISIBLE);
			activity.progressDialog.dismiss();
            break;

        case 3:
        	// Stored rows for the login state are deleted only when prizes were fetched, so an
        	// empty fetch leaves the local table as it was.
        	if(activity.prizes != null && activity.prizes.size() > 0)
			{
        		String as[] = new String[1];
				as[0] = AppConfig.loginState;
				activity.dbHelper.executeChecked("delete from winPrice  where suer_id=?", as);
			}
			if(activity.prizes != null && activity.prizes.size() > 0)
			{
				// Each fetched prize is inserted after the delete, refilling the table from this
				// fetch.
				for(int i = 0; i<activity.prizes.size();i++)
				{
					WinPrize winprize = (WinPrize)activity.prizes.get(i);
					activity.dbHelper.insertWinPrice(winprize);
				}
			}
			activity.queryWinPriceUnsyn();
			if(activity.hasMore)
			{
				// When more pages remain, the total is re-read from the store under the same
				// login-state key, creating the store if needed, and the flag is then cleared.
				if(activity.dbHelper == null)
					activity.dbHelper = new LocalDataStore(activity);
				String as1[] = new String[1];
				as1[0] = AppConfig.loginState;
				activity.totalCount = activity.dbHelper.countWinPrices(as1);
				activity.clearHasMore();
			}
			// The list is hidden while its adapter is swapped.
			activity.emptyText.setVisibility(View.GONE);
			activity.listView.setVisibility(View.GONE);
			activity.adapter = new FavoriteAdapter(activity.context, activity.prizes);
			activity.listView.setAdapter(activity.adapter);
			activity.adapter.notifyDataSetChanged();
			activity.listView.setVisibility(View.VISIBLE);
			// The delete button is enabled again now that the list is showing items.
			activity.deleteButton.setEnabled(true);
			activity.progressDialog.dismiss();
            break;

        default:
        	break;
        }
    	// super.handleMessage runs for every code, the default included.
    	super.handleMessage(message);
    }

final	MyFaverateActivity activity;
}
