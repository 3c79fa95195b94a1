/*
 * Sends one tracking request. It builds a URL on the host from the tracking.host system property,
 * or a fixed default host, puts AppConfig.trackingId in na, and pings it through the activity's
 * dataLoader, ignoring any exception.
 */
package com.torvatix.android.centrer.activity;

import com.torvatix.android.core.config.AppConfig;

final class AdTrackRunnable
    implements Runnable
{

    final MainActivity activity;

    private AdTrackRunnable(MainActivity mainactivity)
    {
        super();
        activity = mainactivity;
    }

    AdTrackRunnable(MainActivity mainactivity, byte byte0)
    {
        this(mainactivity);
    }

    @Override
    public final void run()
    {
        // The bracketed macros and the CLIENT_ID and PLACEMENT_ID values go out as literal text,
        // and the o parameter ends empty.
        String s = (new StringBuilder("http://" + System.getProperty("tracking.host", "g.mbm.cn.miaozhen.com") + "/x.gif?k=CLIENT_ID&p=PLACEMENT_ID&ns=[M_ADIP]&ni=[M_IESID]&na=")).append(AppConfig.trackingId).append("&mn=[M_APP]&rt=2&o=").toString();
        try
        {
            activity.dataLoader.ping(s);
            return;
        }
        catch (Exception exception)
        {
            return;
        }
    }
}
