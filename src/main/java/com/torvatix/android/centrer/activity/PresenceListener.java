/*
 * When a presence arrives, updates the status label in front of the matching member's entry in
 * room.memberNames and sends what 2 to room.messageHandler.
 */
package com.torvatix.android.centrer.activity;

import android.os.Message;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;

public final class PresenceListener implements PacketListener {
    
    final ActivityMultiRoom room;
    
    public PresenceListener(ActivityMultiRoom activity){
    	room=activity;
    }

    @Override
    public final void processPacket(Packet packet) {
        Presence presence = (Presence) packet;
        String from = presence.getFrom().toString();
        // The key is the part after the first slash, which is the occupant's nickname in a room
        // address. Without a slash, indexOf gives -1 and the whole address is used.
        String key = from.substring(from.indexOf("/") + 1);
        String presencelog = "";
        // A presence without <show> carries no mode: it is "available".
        if (presence.getMode() == null) {
            presence.setMode(Presence.Mode.available);
        }
        // Modes chat, dnd, away and xa map to their bracketed labels. available keeps the empty
        // label, so an available member shows just the name.
        presencelog = "chat".equals(presence.getMode().toString()) ? "[线上]" : presencelog;
        presencelog = "dnd".equals(presence.getMode().toString()) ? "[忙碌]" : presencelog;
        presencelog = "away".equals(presence.getMode().toString()) ? "[离开]" : presencelog;
        presencelog = "xa".equals(presence.getMode().toString()) ? "[隐藏]" : presencelog;
        // replace the status prefix of the matching member entry
        for (int i = 0; i < room.memberNames.size(); i++) {
            String temp = (String) room.memberNames.get(i);
            // Entries look like [label]name, so only the text after the first ] is compared. The
            // loop breaks after the first match, so only that entry is changed.
            String temp2 = temp.substring(temp.indexOf("]") + 1);
            if(key.equals(temp2))
            {
                 room.memberNames.set(i, presencelog + key);
                Message m = new Message();
                 m.what = 2;
                 room.messageHandler.sendMessage(m);
                 break;
            }
        }
    }
}
