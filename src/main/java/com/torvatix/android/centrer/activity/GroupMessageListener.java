/*
 * Handles each group chat packet. A body made of an integer type, a separator and text is
 * forwarded as what 1 to room.messageHandler with sender, text and content type. Every packet,
 * whether forwarded or not, raises room.unreadCount. Packets without a delay extension also call
 * notifyNewMessage once unreadCount is above zero.
 */
package com.torvatix.android.centrer.activity;

import android.os.Bundle;

import com.torvatix.android.centrer.util.MessageJsonUtil;

import java.util.Date;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.packet.DelayInformation;

/**
 * New message listener(群聊) 
 */
final class GroupMessageListener implements PacketListener {
    final ActivityMultiRoom room;
    private String lastMessageId;
    private Date lastTime; 
    private MultiUserChat chat;
    private String roomJid;
    public GroupMessageListener(ActivityMultiRoom activity, MultiUserChat chat) {
        room = activity;
        lastMessageId = "0";
        lastTime = new Date(0);
        this.chat = chat;
        roomJid = chat.getRoom();
    }

    @Override
    public final void processPacket(Packet packet) {
        Message message = (Message) packet;
        String from = message.getFrom();
        String body = message.getBody();
        // The -1 limit keeps trailing empty parts, so a body that ends in the separator still
        // splits into two parts, the second one empty.
        String[] parts = body != null ? body.split(MessageJsonUtil.SEPARATOR, -1) : null;
        Integer parsedType = (parts != null && parts.length > 1) ? parseContentType(parts[0]) : null;
        if (parsedType != null) {
            int contenttype = parsedType.intValue();
            // Only the second part is kept. Any text after a further separator is dropped.
            body = parts[1];
        	DelayInformation delayInfo =  (DelayInformation)message.getExtension("x", "jabber:x:delay");
        	// Packets with a delay extension are not notified. Because unreadCount is raised only
        	// after this check, the first packet never notifies.
        	if((null == delayInfo)&&(room.unreadCount>0)){
        		room.notifyNewMessage();
        	}
        	
            android.os.Message m = new android.os.Message();
            m.what = 1;
            Bundle bundle = new Bundle();
            bundle.putString("from", from);
            bundle.putString("body", body);
            // roomid carries the same full sender address as from.
            bundle.putString("roomid", from);
            bundle.putInt("contenttype", contenttype);
            m.setData(bundle);
            room.messageHandler.sendMessage(m);
        }
        
        room.unreadCount++;
    }

    /**
     * Returns null instead of throwing, so a non-numeric prefix just skips forwarding.
     */
    private static Integer parseContentType(String value) {
        try {
            return Integer.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
