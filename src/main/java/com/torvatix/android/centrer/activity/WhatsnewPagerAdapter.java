/*
 * Pager adapter that serves a fixed list of prebuilt Views as the Whatsnew pages. Each page's key
 * object is the View itself.
 */
package com.torvatix.android.centrer.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

final class WhatsnewPagerAdapter extends PagerAdapter {
	
	final Whatsnew whatsnewActivity;
    private final ArrayList pageViews;

    WhatsnewPagerAdapter(Whatsnew whatsnew, ArrayList pm) {
    	whatsnewActivity = whatsnew;
        pageViews = pm;
    }
    
    /**
     * Removes the same view that instantiateItem added for this position.
     */
    @Override
    public void destroyItem(View arg0, int arg1, Object arg2) {
        ((ViewPager) arg0).removeView((View) pageViews.get(arg1));
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    /**
     * Adds the prebuilt view at this position to the pager and returns it as the key, which
     * isViewFromObject then matches by identity.
     */
    @Override
    public Object instantiateItem(View arg0, int arg1) {
        ((ViewPager) arg0).addView((View) pageViews.get(arg1));
        return pageViews.get(arg1);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }
}
