package com.torvatix.android.centrer.activity;

/**
 * Runnable whose only step is MainActivity.loadAds on whatever thread runs it.
 */
final class LoadDataRunnable
    implements Runnable
{

    final MainActivity activity;

    LoadDataRunnable(MainActivity mainactivity)
    {
        super();
        activity = mainactivity;
    }

    @Override
    public final void run()
    {
        MainActivity.loadAds(activity);
    }
}
