/*
 * Calls XmppService.changeStateMessage with the shared XMPP connection and a fixed status text on
 * its own thread. Any exception is only printed, so a failed update is not reported to the
 * activity.
 */
package com.torvatix.android.centrer.activity;

import com.torvatix.android.centrer.xmppmanager.XmppConnection;
import com.torvatix.android.centrer.xmppmanager.XmppService;

final class StatusMessageThread extends Thread {
        final MyFriendListActivity activity;

        StatusMessageThread(final MyFriendListActivity activity){
        	this.activity = activity;
        }
                @Override  
                public void run() {  
                        try {  
                        	XmppService.changeStateMessage(XmppConnection.getConnection(),
            						"畅聊TV+");
                        } catch (Exception e) {  
                                e.printStackTrace();  
                        }  
                }  
        }
