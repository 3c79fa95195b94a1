/*
 * Moves the banner gallery when message 1 arrives. It selects the position carried in the
 * message's "pos" extra and logs a 2001 view of the picture at that spot. Other message codes are
 * ignored.
 */
package com.torvatix.android.centrer.activity;

import android.os.Handler;
import android.os.Message;

import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.centrer.util.UserOperationTask;

final class MyinformationPlayHandler extends Handler {

    final MyinformationActivity activity;

    MyinformationPlayHandler(final MyinformationActivity activity) {
        super();
        this.activity = activity;
    }

    @Override public final void handleMessage(Message msg) {
            super.handleMessage(msg);
                        switch (msg.what) {
                        case 1:
                            try {
                                // pos may be far beyond the list size because the gallery uses a
                                // large virtual range; the modulo maps it back, so pos 1073741824
                                // over 5 items gives index 4.
                                activity.gallery.setSelection(msg.getData().getInt("pos"));
                                final String picUrl = activity.messageList.get(
                                        msg.getData().getInt("pos") % activity.messageList.size()).getPicUrl();
                                // The title is the file name between the last '/' and the last
                                // '.'. Any failure here, such as an empty list or a URL without
                                // those characters, is only printed, and the selection has already
                                // moved by then.
                                final int lastIndexOfSlash = picUrl.lastIndexOf('/');
                                final String title = picUrl.substring(lastIndexOfSlash, picUrl.lastIndexOf('.')).replace("/", "");
                                ThreadPools.execute(new UserOperationTask(activity,"2001_0_" + title));
                            } catch (final Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        }
            }
}
