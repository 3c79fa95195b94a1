/*
 * Collects the occupants of the activity's multi-user chat into its memberNames list, each with a
 * fixed prefix, and logs each one. It then sends message code 2 to the activity's messageHandler
 * so the list can be shown.
 */
package com.torvatix.android.centrer.activity;

import android.os.Message;
import android.util.Log;

import java.util.Iterator;

final class MultiRoomOccupantsTask implements Runnable {
	
	final ActivityMultiRoom multiRoomActivity;

    MultiRoomOccupantsTask(ActivityMultiRoom activitymultiroom) {
        this.multiRoomActivity = activitymultiroom;
    }

    public final void run() {
        String s;
        try
        {
            Iterator iterator = multiRoomActivity.chat.getOccupants();
            while (iterator.hasNext())
            {
                s = (String)iterator.next();
                // Keeps only the text after the first slash, e.g. "room@conf/alice" becomes
                // "alice". With no slash, indexOf gives -1, so the whole string is kept.
                s = s.substring(1 + s.indexOf("/"));
                multiRoomActivity.memberNames.add((new StringBuilder("[\u7A7A\u95F2]")).append(s).toString());
                Log.i(multiRoomActivity.logTag, (new StringBuilder("\u6210\u5458\u540D\u5B57;")).append(s).toString());
            }

            // Reached only after every occupant was added. An exception on the way skips this
            // message and may leave the list partly filled.
            Message message = new Message();
            message.what = 2;
            multiRoomActivity.messageHandler.sendMessage(message);
            return;
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
