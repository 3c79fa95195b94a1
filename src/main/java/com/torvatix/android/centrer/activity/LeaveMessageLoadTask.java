/*
 * Loads the program's forum messages off the UI thread. In the background it fetches a
 * forumcontents.php URL, parses the reply into the activity's messages list and stores each
 * message through dataStore. On the UI thread it then builds a new MessageAdapter, scrolls to the
 * end and stops the refresh icon's animation.
 */
package com.torvatix.android.centrer.activity;

import android.os.AsyncTask;

import com.torvatix.android.centrer.adapter.MessageAdapter;
import com.torvatix.android.centrer.http.JsonParser;
import com.torvatix.android.centrer.model.ItemInfo2;
import com.torvatix.android.centrer.util.NetworkUtil;
import com.torvatix.android.core.config.AppConfig;

final class LeaveMessageLoadTask extends AsyncTask
{
    LeaveMessageLoadTask(final LeaveMessageActivity3 activity)
    {
        this.activity = activity;
    }

    private Void loadForumContents()
    {
        // The count and pendingItems are reset before the request, so a failed load leaves
        // loadedCount at 0.
        this.activity.loadedCount = 0;
        this.activity.pendingItems.clear();

        try
        {
            // The query carries device and program values and ends in "&turndirection=1&id=0".
            String url = ("http://" + this.activity.app.getLoginName()
                    + "/pf/forumcontents.php?" + "imei=" + AppConfig.imei
                    + "&versioncode=" + AppConfig.versionCode + "&area=" + AppConfig.area
                    + "&userid=" + AppConfig.loginState + "&programid="
                    + this.activity.programId + "&netstat="
                    + NetworkUtil.getNetworkType(this.activity
                            .getApplicationContext())
                    + "&turndirection=1" + "&id=" + "0")
                            .toString();
            String response = this.activity.httpHelper.fetchText(url,
                            this.activity.getApplicationContext());

            // Replaces the whole list. If fetching or parsing throws, messages keeps its earlier
            // value.
            this.activity.messages = JsonParser.parseMessages(response);
            this.activity.loadedCount = this.activity.messages.size();
            int i = 0;
            while (i < this.activity.messages.size())
            {
                // Each message is inserted in order. loadedCount is already set, even if an insert
                // throws partway through.
                this.activity.dataStore
                        .insertChatMessage((ItemInfo2) this.activity.messages.get(i));
                ++i;
            }
        }

        catch (Exception e) {
        }

        return null;
    }

    protected final Object doInBackground(Object[] params)
    {
        return this.loadForumContents();
    }

    /**
     * Runs on the UI thread after loading and always makes a fresh adapter from the current
     * messages.
     */
    protected final void onPostExecute(Object result)
    {
        this.activity.messageAdapter = new MessageAdapter(this.activity,
                this.activity.messages, this.activity.uiHandler,
                this.activity.listView);
        this.activity.messageAdapter.notifyDataSetChanged();
        this.activity.listView.setAdapter(this.activity.messageAdapter);
        // The list is scrolled toward its end by selecting the message count as the position.
        this.activity.listView.setSelection(this.activity.messages.size());
        this.activity.refreshIcon.clearAnimation();
    }

    final LeaveMessageActivity3 activity;
}
