/*
 * Loads the user's rooms off the UI thread, with userId@SERVER_NAME as the account, and reports
 * the result to the list's handler.
 */
package com.torvatix.android.centrer.activity;

import com.torvatix.android.core.config.AppConfig;
import com.torvatix.android.centrer.xmppmanager.XmppConnection;

final class RoomListLoadRunnable implements Runnable {
    final ActivityMultiRoomList list;

    RoomListLoadRunnable(ActivityMultiRoomList list) {
        this.list = list;
    }

    @Override
    public final void run() {
        String userName = new StringBuilder().append(AppConfig.userId).append("@").append(XmppConnection.SERVER_NAME).toString();
        list.loadedRooms = list.loadRooms(userName);
        // A null or empty result sends 3, which shows the empty view; one or more rooms send 2.
        if (list.loadedRooms != null && list.loadedRooms.size() > 0) {
            list.handler.sendEmptyMessage(2);
            return;
        }
        list.handler.sendEmptyMessage(3);
    }
}
