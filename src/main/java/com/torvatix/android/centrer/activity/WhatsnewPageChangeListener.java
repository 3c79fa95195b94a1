/*
 * Keeps the five page dots of the Whatsnew pager in step with the selected page. The new page's
 * dot gets the current image and its neighbours get the standby image. Scroll callbacks are
 * ignored.
 */
package com.torvatix.android.centrer.activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.torvatix.android.centrer.R;

final class WhatsnewPageChangeListener implements OnPageChangeListener{
	
	final Whatsnew whatsnewActivity;

	WhatsnewPageChangeListener(Whatsnew whatsnew) {
        whatsnewActivity = whatsnew;
    }

	/**
	 * The byte argument is unused; this constructor only delegates.
	 */
	WhatsnewPageChangeListener(Whatsnew whatsnew, byte b) {
        this(whatsnew);
    }

    @Override
    public void onPageScrollStateChanged(int index) {
    	
    }

    @Override
    public void onPageScrolled(int index, float arg1, int arg2) {
    	
    }
    
    @Override
    public void onPageSelected(int index) {
        // Page index n maps to pageDotN+1, and only the new page's neighbours are reset, which
        // keeps the dots right for one-page moves. For example, moving from page 1 to 2 sets dot 3
        // current and dots 2 and 4 standby. An index outside 0 to 4 changes no dot.
        switch (index) {
            case 0:
                whatsnewActivity.pageDot1.setImageDrawable(
                        whatsnewActivity.getResources().getDrawable(R.drawable.pagedot_current));
                whatsnewActivity.pageDot2.setImageDrawable(
                        whatsnewActivity.getResources().getDrawable(R.drawable.pagedot_standby));
                break;

            case 1:
            	whatsnewActivity.pageDot2.setImageDrawable(
                        whatsnewActivity.getResources().getDrawable(R.drawable.pagedot_current));
            	whatsnewActivity.pageDot1.setImageDrawable(
                        whatsnewActivity.getResources().getDrawable(R.drawable.pagedot_standby));
            	whatsnewActivity.pageDot3.setImageDrawable(
                        whatsnewActivity.getResources().getDrawable(R.drawable.pagedot_standby));
                break;

            case 2:
            	whatsnewActivity.pageDot3.setImageDrawable(
                        whatsnewActivity.getResources().getDrawable(R.drawable.pagedot_current));
            	whatsnewActivity.pageDot2.setImageDrawable(
                        whatsnewActivity.getResources().getDrawable(R.drawable.pagedot_standby));
            	whatsnewActivity.pageDot4.setImageDrawable(
                        whatsnewActivity.getResources().getDrawable(R.drawable.pagedot_standby));
                break;
            case 3:
            	whatsnewActivity.pageDot4.setImageDrawable(
                        whatsnewActivity.getResources().getDrawable(R.drawable.pagedot_current));
            	whatsnewActivity.pageDot5.setImageDrawable(
                        whatsnewActivity.getResources().getDrawable(R.drawable.pagedot_standby));
            	whatsnewActivity.pageDot3.setImageDrawable(
                        whatsnewActivity.getResources().getDrawable(R.drawable.pagedot_standby));
                break;

            case 4:
            	whatsnewActivity.pageDot5.setImageDrawable(
                        whatsnewActivity.getResources().getDrawable(R.drawable.pagedot_current));
            	whatsnewActivity.pageDot4.setImageDrawable(
                        whatsnewActivity.getResources().getDrawable(R.drawable.pagedot_standby));
                break;
        }
    }
}
