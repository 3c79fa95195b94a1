/*
 * Opens the screen for a tapped chat room in contactList. The room's type picks the activity, and
 * the room id goes along as a string extra named "programid". The position is taken modulo the
 * list size. Types 102 and 104 open nothing, and type 3 also passes its type.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torvatix.android.centrer.model.ChatRoom;

final class ProgramClickListener implements AdapterView.OnItemClickListener {
    final CCTVNewsActivity activity;

    ProgramClickListener(CCTVNewsActivity activity1) {
        activity = activity1;
    }

    /**
     * Each branch looks up the room again with the same wrapped index, so every lookup gets the
     * same ChatRoom.
     */
    public final void onItemClick(AdapterView adapterview, View view, int i, long id) {
        Intent intent = new Intent();
        // Position i is wrapped by the list size; with 5 rooms, position 7 picks index 2. An empty
        // contactList makes the modulo throw ArithmeticException.
        switch (((ChatRoom) activity.contactList.get(i % activity.contactList.size())).getType()) {
        // Any type not listed opens LeaveMessageActivity3, as types 1 and 3 do.
        default:
            intent.setClass(activity.getApplicationContext(), LeaveMessageActivity3.class);
            intent.putExtra("programid", (new StringBuilder()).append(((ChatRoom) activity.contactList.get(i % activity.contactList.size())).getId()).toString());
            activity.startActivity(intent);
            break;

        // Type 101 opens MainActivity for the room.
        case 101:
            intent.setClass(activity.getApplicationContext(), MainActivity.class);
            intent.putExtra("programid", (new StringBuilder()).append(((ChatRoom) activity.contactList.get(i % activity.contactList.size())).getId()).toString());
            activity.startActivity(intent);
            break;

        // Type 103 opens GameEggActivity.
        case 103:
            intent.setClass(activity.getApplicationContext(), GameEggActivity.class);
            intent.putExtra("programid", (new StringBuilder()).append(((ChatRoom) activity.contactList.get(i % activity.contactList.size())).getId()).toString());
            activity.startActivity(intent);
            break;

        case 1:
            intent.setClass(activity.getApplicationContext(), LeaveMessageActivity3.class);
            intent.putExtra("programid", (new StringBuilder()).append(((ChatRoom) activity.contactList.get(i % activity.contactList.size())).getId()).toString());
            activity.startActivity(intent);
            break;

        // Types 102 and 104 do nothing when tapped.
        case 102:
        case 104:
            break;

        // Type 2 opens VoteActivity.
        case 2:
            intent.setClass(activity.getApplicationContext(), VoteActivity.class);
            intent.putExtra("programid", (new StringBuilder()).append(((ChatRoom) activity.contactList.get(i % activity.contactList.size())).getId()).toString());
            activity.startActivity(intent);
            break;

        // Type 3 uses the same message screen as type 1, but adds its type as a "type" extra so
        // that screen can tell them apart.
        case 3:
            intent.setClass(activity.getApplicationContext(), LeaveMessageActivity3.class);
            intent.putExtra("programid", (new StringBuilder()).append(((ChatRoom) activity.contactList.get(i % activity.contactList.size())).getId()).toString());
            intent.putExtra("type", (new StringBuilder()).append(((ChatRoom) activity.contactList.get(i % activity.contactList.size())).getType()).toString());
            activity.startActivity(intent);
            break;
        }
    }
}
