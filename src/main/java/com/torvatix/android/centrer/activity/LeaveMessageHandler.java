package com.torvatix.android.centrer.activity;

import android.os.Handler;
import android.os.Message;
import com.torvatix.android.centrer.model.LeaveMessageAd;
import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.centrer.util.UserOperationTask;

/**
 * Keeps the gallery on the ad at "pos" and reports that ad as viewed.
 */
final class LeaveMessageHandler extends Handler {
    final LeaveMessageActivity activity;

    LeaveMessageHandler(LeaveMessageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 1:
                int i = message.getData().getInt("pos");
                activity.galleryView.setSelection(i);
                // The modulo wraps pos into range, e.g. pos 7 with 3 ads gives index 1.
                // An empty fetchedMessages logs nothing.
                if (activity.fetchedMessages.isEmpty()) {
                    break;
                }
                String s = ((LeaveMessageAd)activity.fetchedMessages.get(message.getData().getInt("pos") % activity.fetchedMessages.size())).getPicUrl();
                // Takes the file name without its extension, e.g. ".../ad/banner.png" gives
                // "banner". Without a '.' after the last '/', the whole last segment is used.
                int slash = s.lastIndexOf('/');
                int dot = s.lastIndexOf('.');
                String s1 = s.substring(slash + 1, dot > slash ? dot : s.length());
                s1 = s1.replace("/", "");
                // Report key: "2001_" + programId + "_" + that name.
                ThreadPools.execute(new UserOperationTask(activity, (new StringBuilder("2001_")).append(activity.programId).append("_").append(s1).toString()));

                break;
        }
    }
}
