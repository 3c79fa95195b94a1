/*
 * Worker task that fetches favourites for a user id and type, stores them as the activity's
 * prizes, and reports to pageHandler: code 2 when nothing came back and code 3 when there are
 * rows. Before fetching, it posts a clear of the previous list to the handler.
 */
package com.torvatix.android.centrer.activity;

import android.os.Message;

import java.util.Collection;

final class FavoriteQueryTask
	implements Runnable
{

	public FavoriteQueryTask(MyFaverateActivity myfaverateactivity, String s, String s1)
	{
		owner = myfaverateactivity;
		userId = s;
		type = s1;
	}

	public final void run()
	{
		// The old list is cleared on the handler's thread before the fetch result is shown.
		if(owner.prizes != null)
		{
			// The old list is captured before prizes is replaced, so the posted clear empties the
			// previous collection, not the newly fetched one.
			final Collection old = owner.prizes;
			owner.pageHandler.post(new Runnable() {
				public void run()
				{
					old.clear();
					if(owner.adapter != null)
						owner.adapter.notifyDataSetChanged();
				}
			});
		}
		owner.prizes = owner.fetchPropertyList(userId,type);
		// null and empty are treated alike and both produce code 2.
		if(owner.prizes == null || owner.prizes.size() == 0)
		{
			Message message = owner.pageHandler.obtainMessage();
			message.what = 2;
			owner.pageHandler.sendMessage(message);
		} else
		{
			Message message = owner.pageHandler.obtainMessage();
			message.what = 3;
			owner.pageHandler.sendMessage(message);
		}
	}

	final MyFaverateActivity owner;
	private String userId;
	private String type;
}
