/*
 * Filters friends as the search text changes: it empties allFriends, refills it with each friend
 * whose name contains the typed text, and binds a new adapter over the result.
 */
package com.torvatix.android.centrer.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.torvatix.android.centrer.model.XmppUserInfo;

import java.util.ArrayList;

final class FriendSearchWatcher
	implements TextWatcher
{
	FriendSearchWatcher(MyFriendActivity myfriendactivity)
	{
		owner = myfriendactivity;
	}

	public final void afterTextChanged(Editable editable)
	{
		String s = owner.searchEdit.getText().toString();
		// When the text contains "@" anywhere, only the first character is dropped; e.g. "@bob"
		// becomes "bob", but "bo@b" becomes "o@b".
		if(s.indexOf("@") != -1)
			s = s.substring(1);
		int i = owner.friends.size();
		// The adapter is notified right after the clear, so the list never draws rows from the
		// emptied list.
		if(owner.allFriends != null)
		{
			owner.allFriends.clear();
			owner.adapter.notifyDataSetChanged();
		}
		for(int j = 0; j < i; j++)
        {
            // The match is a case-sensitive substring test, and empty text matches every name.
            if(((XmppUserInfo)owner.friends.get(j)).getFriendName().indexOf(s) != -1)
                owner.allFriends.add((XmppUserInfo)owner.friends.get(j));
        }
		
		owner.adapter = new MyFriendActivityAdapter(owner,owner.context, owner.allFriends);
		        if(owner.allFriends != null)
		        {
				        if(owner.allFriends.size() <= 0)
						{
						    MyFriendActivity.noop();
						} else
						{
							ArrayList arraylist = owner.allFriends;
							owner.adapter = new MyFriendActivityAdapter(owner,owner.context, arraylist);
						}
						// An empty result is still bound, so the list shows no rows rather than
						// the previous matches.
						owner.listView.setAdapter(owner.adapter);
						owner.adapter.notifyDataSetChanged();
		        }
	}

	public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
	{
	}

	public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
	{
	}

	final MyFriendActivity owner;
}
