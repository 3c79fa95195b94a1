/*
 * Handles a tap on a banner gallery item by folding the virtual position onto messageList and
 * deriving a picture name from the item's URL. A logged-in user is then routed to a screen chosen
 * by the item's type, and a logged-out user is sent to LoginActivity. Before navigating, a
 * logged-in tap queues a picture download and a usage record on ThreadPools. A logged-out tap
 * stores a stats tag in AppConfig and logs that instead. All shared state lives on
 * CCTVNewsActivity and AppConfig.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torvatix.android.centrer.model.LeaveMessageAd;
import com.torvatix.android.centrer.util.DownloadTask;
import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.centrer.util.UserOperationTask;
import com.torvatix.android.core.config.AppConfig;

final class ItemClickListener implements AdapterView.OnItemClickListener {
    final CCTVNewsActivity activity;

    ItemClickListener(CCTVNewsActivity cctvNewsActivity) {
        activity = cctvNewsActivity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Stays empty when the name cannot be derived, so the stats keys then end with an
        // underscore.
        String theName = "";

        LeaveMessageAd leaveMessageAd;

        try {
            // The gallery reports positions over a large virtual range, and the modulo folds them
            // onto the list: with 3 items, position 7 reads index 1.
            leaveMessageAd = activity.messageList.get(position % activity.messageList.size());
            // Takes the text from the last '/' up to the last '.', then drops the slash:
            // .../ad/banner12.jpg gives banner12. A null or empty list, or a URL without those
            // characters in that order, throws here, and the exception is only printed.
            theName = leaveMessageAd.getPicUrl().substring(
                    activity.messageList.get(position % activity.messageList.size())
                            .getPicUrl().lastIndexOf('/'), activity.messageList.get(position % activity.messageList.size())
                            .getPicUrl().lastIndexOf('.')).replace("/", "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An empty userId is treated as logged out.
        if (!AppConfig.userId.equals("")) {
            Intent intent = new Intent();

            if (activity.messageList != null) {
                // Both tasks are queued before the type switch, so they run even for types that
                // navigate nowhere.
                ThreadPools.execute(new DownloadTask(activity.messageList.get(position % activity.messageList.size()).getPicUrl(), activity, true));
                ThreadPools.execute(new UserOperationTask(activity, new StringBuilder("2002_").append(activity.programId).append("_").append(theName).toString()));

                // Types 2, 3 and 101 start their screens and return inside the case. The other
                // matched cases break to the shared startActivity below, and unknown types return
                // without navigating.
                switch (activity.messageList.get(position % activity.messageList.size()).getType()) {
                    case 1:
                        intent.setClass(activity.getApplicationContext(), LeaveMessageActivity3.class);
                        // String.valueOf turns a null title into the text null, unlike the checked
                        // cases below.
                        intent.putExtra("programid", new StringBuilder(String.valueOf(activity.messageList.get(position % activity.messageList.size()).getTitle())).toString());
                        break;
                    case 2:
                        intent.setClass(activity.getApplicationContext(), VoteActivity.class);
                        // A title that is null, empty or 0 falls back to the activity's own
                        // programId; types 3, 101 and 103 repeat the same rule.
                        if (activity.messageList.get(position % activity.messageList.size()).getTitle() != null && !activity.messageList.get(position % activity.messageList.size()).getTitle().equals("") && !activity.messageList.get(position % activity.messageList.size()).getTitle().equals("0")) {
                            intent.putExtra("programid", activity.messageList.get(position % activity.messageList.size()).getTitle());
                        } else {
                            intent.putExtra("programid", activity.programId);
                        }

                        activity.startActivity(intent);
                        return;
                    case 3:
                        // Type 3 opens another instance of this same activity for the chosen
                        // program.
                        intent.setClass(activity.getApplicationContext(), CCTVNewsActivity.class);
                        if (activity.messageList.get(position % activity.messageList.size()).getTitle() != null && !activity.messageList.get(position % activity.messageList.size()).getTitle().equals("") && !activity.messageList.get(position % activity.messageList.size()).getTitle().equals("0")) {
                            intent.putExtra("programid", activity.messageList.get(position % activity.messageList.size()).getTitle());
                        } else {
                            intent.putExtra("programid", activity.programId);
                        }

                        activity.startActivity(intent);
                        return;
                    case 4:
                        intent.setClass(activity.getApplicationContext(), MediaVideoActivity.class);
                        intent.putExtra("title", "");
                        // The item's link is passed as both playurl and url.
                        intent.putExtra("playurl", new StringBuilder(String.valueOf(activity.messageList.get(position % activity.messageList.size()).getLink())).toString());
                        intent.putExtra("url", new StringBuilder(String.valueOf(activity.messageList.get(position % activity.messageList.size()).getLink())).toString());
                        break;
                    case 5:
                        // Opens the login screen only while userId is empty; otherwise the tap
                        // ends here.
                        if (AppConfig.userId.equals("")) {
                            intent.setClass(activity.getApplicationContext(), LoginActivity.class);
                            break;
                        } else {
                            return;
                        }
                    case 6:
                        intent.setClass(activity.getApplicationContext(), WebViewDiaoyongJS.class);
                        intent.putExtra("url", new StringBuilder(String.valueOf(activity.messageList.get(position % activity.messageList.size()).getLink())).toString());
                        intent.putExtra("flag", 0);
                        break;
                    case 101:
                        intent.setClass(activity.getApplicationContext(), MainActivity.class);
                        if (activity.messageList.get(position % activity.messageList.size()).getTitle() != null && !activity.messageList.get(position % activity.messageList.size()).getTitle().equals("") && !activity.messageList.get(position % activity.messageList.size()).getTitle().equals("0")) {
                            intent.putExtra("programid", activity.messageList.get(position % activity.messageList.size()).getTitle());
                        } else {
                            intent.putExtra("programid", activity.programId);
                        }

                        activity.startActivity(intent);
                        return;
                    case 103:
                        intent.setClass(activity.getApplicationContext(), GameEggActivity.class);
                        if (activity.messageList.get(position % activity.messageList.size()).getTitle() != null && !activity.messageList.get(position % activity.messageList.size()).getTitle().equals("") && !activity.messageList.get(position % activity.messageList.size()).getTitle().equals("0")) {
                            intent.putExtra("programid", activity.messageList.get(position % activity.messageList.size()).getTitle());
                        } else {
                            intent.putExtra("programid", activity.programId);
                        }
                        break;
                    default:
                        return;
                }

                activity.startActivity(intent);
            }
        } else {
            String theName2 = theName;
            // The tag is written to the shared AppConfig before logging, e.g.
            // LeaveMessageActivity_<programId>_banner12, and is then prefixed with 6001_ for the
            // usage task.
            AppConfig.statsTag = (new StringBuilder("LeaveMessageActivity_")).append(activity.programId).append("_").append(theName2).toString();
            ThreadPools.execute(new UserOperationTask(activity, new StringBuilder("6001_").append(AppConfig.statsTag).toString()));
            Intent intent = new Intent();
            intent.setClass(activity.getApplicationContext(), LoginActivity.class);
            activity.startActivity(intent);
        }
    }
}
