/*
 * Sends the user onward from Welcome once login reports success as message 1. Any other message is
 * ignored. It only acts when app height is 0 and notifyType is 1. Then it starts
 * ChatListenerService, opens a target screen chosen by loginType, and finishes Welcome. If that
 * check fails, nothing happens and Welcome stays open.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.torvatix.android.centrer.service.ChatListenerService;
import com.torvatix.android.centrer.xmppmanager.XmppConnection;

final class WelcomeHandler extends Handler {
final Welcome activity;

WelcomeHandler(Welcome paramWelcome) {
this.activity = paramWelcome; }

public final void handleMessage(Message message) {
switch (message.what) {
default:
	return;
case 1:
}

if ((this.activity.app.getHeight() == 0) && (this.activity.notifyType == 1)) {
	Intent sercieIntent = new Intent(this.activity, ChatListenerService.class);
	this.activity.startService(sercieIntent);
	// For type 1, USERID is username + "@" + SERVER_NAME. "alice" becomes "alice@" followed by the
	// server name.
	if (this.activity.loginType == 1) {
		sercieIntent = new Intent();
		sercieIntent.setClass(this.activity, Home.class);
		sercieIntent.putExtra("USERID", new StringBuilder(String.valueOf(this.activity.prefs.getString("username", ""))).append("@").append(XmppConnection.SERVER_NAME).toString());
		this.activity.startActivity(sercieIntent);
	} else {
		// Type 2 opens the profile screen with no extras.
		if (this.activity.loginType == 2) {
			sercieIntent = new Intent();
			sercieIntent.setClass(this.activity, MyinformationActivity.class);
			this.activity.startActivity(sercieIntent);
		} else {
			// Type 3 passes the programid and source that Welcome received through to
			// LeaveMessageActivity3.
			if (this.activity.loginType == 3) {
				sercieIntent = new Intent();
				sercieIntent.setClass(this.activity, LeaveMessageActivity3.class);
				sercieIntent.putExtra("programid", this.activity.getIntent().getStringExtra("programid"));
				sercieIntent.putExtra("source", this.activity.getIntent().getStringExtra("source"));
				this.activity.startActivity(sercieIntent);
			} else {
				// Type 4 is like type 1 but also passes programid "-12".
				if (this.activity.loginType == 4) {
					sercieIntent = new Intent();
					sercieIntent.setClass(this.activity, Home.class);
					sercieIntent.putExtra("USERID", new StringBuilder(String.valueOf(this.activity.prefs.getString("username", ""))).append("@").append(XmppConnection.SERVER_NAME).toString());
					sercieIntent.putExtra("programid", "-12");
					this.activity.startActivity(sercieIntent);
				}else {
					// Type 5 forwards Welcome's chat extras unchanged, with back defaulting to 0.
					if (this.activity.loginType == 5) {
						sercieIntent = new Intent();
						sercieIntent.setClass(this.activity, CCTVChatActivity.class);
						sercieIntent.putExtra("USERID", this.activity.getIntent().getStringExtra("USERID"));
						sercieIntent.putExtra("user", this.activity.getIntent().getStringExtra("user"));
						sercieIntent.putExtra("FRIENDID", this.activity.getIntent().getStringExtra("FRIENDID"));
						sercieIntent.putExtra("back", this.activity.getIntent().getIntExtra("back", 0));
						this.activity.startActivity(sercieIntent);
					} else
					{
						// Any other loginType opens Home the same way as type 1.
						sercieIntent = new Intent();
						sercieIntent.putExtra("USERID", new StringBuilder(String.valueOf(this.activity.prefs.getString("username", ""))).append("@").append(XmppConnection.SERVER_NAME).toString());
						sercieIntent.setClass(this.activity, Home.class);
						this.activity.startActivity(sercieIntent);
					}
				}
			}
		}
	}
	// Finishing here drops Welcome from the back stack after the next screen starts.
	this.activity.finish();
	return;
}
}
}
