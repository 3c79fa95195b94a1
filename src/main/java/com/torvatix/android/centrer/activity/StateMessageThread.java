/*
 * Thread that sets the user's status message on the chat connection to a fixed text; any exception
 * is caught and printed, so it does not escape the thread.
 */
package com.torvatix.android.centrer.activity;

import com.torvatix.android.centrer.xmppmanager.XmppConnection;
import com.torvatix.android.centrer.xmppmanager.XmppService;

final class StateMessageThread extends Thread
{
	StateMessageThread(MyFriendActivity myfriendactivity)
	{
		owner = myfriendactivity;
	}

	public final void run()
	{
		try
		{
			XmppService.changeStateMessage(XmppConnection.getConnection(), "畅聊TV+");
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
	}

	final MyFriendActivity owner;
}
