/*
 * Background job that logs the ReLoginActivity user into the XMPP server and reports the outcome
 * through the activity's handler. It gets the connection, records the server's service name, logs
 * in and announces available presence, then posts message 1 and starts ChatListenerService. An
 * XMPPException anywhere in that path closes the connection and posts message 2 instead.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;

import com.torvatix.android.centrer.service.ChatListenerService;
import com.torvatix.android.centrer.xmppmanager.XmppConnection;

import org.jivesoftware.smack.aw;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Presence;

final class LoginRunnable implements Runnable {
    final ReLoginActivity activity;
    private final String username;
    private final String password;

    LoginRunnable(ReLoginActivity activity, String username, String password) {
        this.activity = activity;
        this.username = username;
        this.password = password;
    }

    @Override
    public final void run() {
        try {
            aw.a(this.activity);
            XMPPConnection connection = XmppConnection.getConnection();
            // Taken from the live connection before login, so the static name matches the server
            // this connection actually reached.
            XmppConnection.SERVER_NAME = connection.getServiceName();
            try {
                // If the first attempt throws, login is tried once more with the same credentials;
                // an XMPPException from that retry goes to the outer handler.
                connection.login(this.username, this.password);
            } catch (Exception e) {
                connection.login(this.username, this.password);
                e.printStackTrace();
            }
            connection.sendPacket(new Presence(Presence.Type.available));
            // Success is signalled before the chat listener service starts, and the service starts
            // only after login and presence have both gone through.
            this.activity.handler.sendEmptyMessage(1);
            this.activity.startService(new Intent(this.activity, ChatListenerService.class));
        } catch (XMPPException ex) {
            XmppConnection.closeConnection();
            this.activity.handler.sendEmptyMessage(2);
        }
    }
}
