package com.torvatix.android.centrer.activity;

import android.view.View;
import android.widget.AdapterView;

import com.torvatix.android.centrer.model.Proad;
import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.centrer.util.UserOperationTask;

final class SpinnerSelectListener
    implements android.widget.AdapterView.OnItemSelectedListener
{

    final MainActivity activity;

    SpinnerSelectListener(MainActivity mainactivity)
    {
        super();
        activity = mainactivity;
    }

    @Override
    public final void onItemSelected(AdapterView adapterview, View view, int i, long l)
    {
        // Positions wrap modulo the ad count, e.g. with 4 ads position 9 selects ad 1. Reselecting
        // the current ad is ignored. An empty adList selects nothing.
        if (activity.adList.isEmpty())
        {
            return;
        }
        if (activity.highlightedSlot != i % activity.adList.size())
        {
            activity.highlightSlot(i % activity.adList.size());
            activity.points = ((Proad)activity.adList.get(i % activity.adList.size())).getImageId();
            String s = ((Proad)activity.adList.get(i % activity.adList.size())).getImageUrl();
            MainActivity.restartTickTask(activity);
            // File name of the image URL without its extension
            int slash = s.lastIndexOf('/');
            int dot = s.lastIndexOf('.');
            String s1 = (new StringBuilder()).append(s.substring(slash + 1, dot > slash ? dot : s.length())).append("").toString().replace("/", "");
            // The operation id is "3102_" plus that file name, e.g. ".../ad_12.png" gives
            // "3102_ad_12". Without a '.' after the last '/', the whole last segment is used.
            ThreadPools.execute(new UserOperationTask(activity, (new StringBuilder("3102_")).append(s1).toString()));
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterview)
    {
    }
}
