package com.torvatix.android.centrer.activity;

import com.torvatix.android.centrer.xmppmanager.XmppConnection;

/**
 * 连接线程
 */
final class FriendAddConnectThread extends Thread {
    final FriendAddActivity activity;

    FriendAddConnectThread(FriendAddActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Runs on its own thread and stores the result of getRoster() on the activity.
     */
    public void run() {

        activity.connection = XmppConnection.getConnection().getRoster();
    }
}
