package com.torvatix.android.centrer.activity;

import android.content.SharedPreferences;

import com.torvatix.android.centrer.util.CommonUtil;
import com.torvatix.android.centrer.xmppmanager.XmppConnection;

import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Presence;

final class XmppLoginThread extends Thread {
	final ActivityMultiRoom room;
	
	XmppLoginThread(ActivityMultiRoom activity){
		room = activity;
	}
	
	@Override
	public final void run() 
	{
		// When app.unreadCount is 1, only the offline toast is shown and no login is attempted.
		if(room.app.unreadCount == 1) {
			room.delayHandler.sendEmptyMessage(5);
		}
		else {
	        // Logs in with stored credentials only when not authenticated. Missing preferences
	        // become empty strings.
	        if(!XmppConnection.getConnection().isAuthenticated())
	        {
	            SharedPreferences sp = CommonUtil.getPreferences(room);
	            org.jivesoftware.smack.aw.a(room);
	            XmppConnection.SERVER_NAME = XmppConnection.getConnection().getServiceName();
	
	            try {
	                XmppConnection.getConnection().login(sp.getString("username", ""), sp.getString("password", ""));
	            } catch (XMPPException e) {
	                // A failed login is only logged, and the available presence is still sent.
	                e.printStackTrace();
	            }
	        }
	        XmppConnection.getConnection().sendPacket(new Presence(Presence.Type.available));
		}
	}
}
