/*
 * Applies the room list load result on the UI thread. Message 2 fills or refreshes the list,
 * message 3 shows the empty view, and both dismiss the progress dialog.
 */
package com.torvatix.android.centrer.activity;

import android.os.Handler;
import android.os.Message;

import com.torvatix.android.centrer.adapter.TextListAdapter2;

final class RoomListHandler extends Handler {
    final ActivityMultiRoomList list;

    RoomListHandler(ActivityMultiRoomList list) {
        this.list = list;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        int arg1 = msg.arg1;
        switch (msg.what) {
        case 2: {
            this.list.progressDialog.dismiss();
            // The first result copies loadedRooms into rooms and creates the adapter over rooms.
            // Later messages only notify the existing adapter, so rooms is not refilled then.
            if (this.list.adapter == null) {
                if (this.list.loadedRooms != null) {
                    this.list.rooms.addAll(this.list.loadedRooms);
                    this.list.adapter = new TextListAdapter2(this.list, this.list.rooms);
                    this.list.listView.setAdapter(this.list.adapter);
                }
                return;
            }
            this.list.adapter.notifyDataSetChanged();
            this.list.listView.invalidate();
            return;
        }
        case 3: {
            this.list.progressDialog.dismiss();
            this.list.listView.setEmptyView(this.list.emptyView);
        }
        }
    }
}
