/*
 * Shows an offline toast asking the user to check the network when it receives what 5. Every other
 * what is ignored after the base Handler's handling.
 */
package com.torvatix.android.centrer.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class NetworkStatusHandler extends Handler {
    final ActivityMultiRoom room;
    
    NetworkStatusHandler(ActivityMultiRoom activity){
    	room = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
    	super.handleMessage(msg);
        switch (msg.what) {
             case 5:
                 Toast.makeText(room, "您已掉线，请检查网络", 1000).show();
                  break;
        }
    }
}
