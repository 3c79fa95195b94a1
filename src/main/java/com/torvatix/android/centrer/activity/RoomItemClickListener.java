/*
 * Opens the chosen room: a tap on a list row starts ActivityMultiRoom with the room's jid, a room
 * name and a join action.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torvatix.android.centrer.model.GroupItem;

final class RoomItemClickListener implements AdapterView.OnItemClickListener {
    final ActivityMultiRoomList list;

    RoomItemClickListener(ActivityMultiRoomList list) {
        this.list = list;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        this.list.intent = new Intent(this.list, ActivityMultiRoom.class);
        // The jid is the room's name plus the fixed conference domain suffix. The roomname extra
        // carries the entity id, not the name.
        this.list.intent.putExtra("jid", new StringBuilder().append(((GroupItem) this.list.loadedRooms.get(index)).getName()).append("@conference.chatserver.example").toString());
        this.list.intent.putExtra("roomname", ((GroupItem) this.list.loadedRooms.get(index)).getEntityId());
        this.list.intent.putExtra("action", "join");
        this.list.startActivity(this.list.intent);
    }
}
