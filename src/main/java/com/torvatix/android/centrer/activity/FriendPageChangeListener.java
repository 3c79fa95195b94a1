/*
 * Slides FriendActivity's tab cursor when the pager settles on a page. The constructor works out
 * each tab's x-offset once from the activity's cursorOffset and cursorWidth. onPageSelected builds
 * a TranslateAnimation from the old page's offset to the new one and calls the matching tab-select
 * method. It then stores the page in activity.currentPage and asks the activity to show it. The
 * cursor fields must be set before this listener is built.
 */
package com.torvatix.android.centrer.activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class FriendPageChangeListener implements  OnPageChangeListener{
	final FriendActivity activity;
	int tab1Offset;
	int tab2Offset;

	public FriendPageChangeListener(FriendActivity activity) {
		this.activity = activity;
		// The first tab's offset is two margins plus one cursor width, and the second tab doubles
		// it. For example, cursorOffset 20 and cursorWidth 100 give 140 and 280.
		tab1Offset = activity.cursorOffset * 2 + activity.cursorWidth;
		tab2Offset = tab1Offset * 2;
	}

	@Override
	public void onPageScrollStateChanged(int paramInt) {
	}

	@Override
	public void onPageScrolled(int paramInt1, float paramFloat,
			int paramInt2) {
	}

	@Override
	public void onPageSelected(int paramInt) {
		Animation animation = null;
		// Only pages 0 and 1 pick an animation, and the start point comes from currentPage, which
		// still holds the old page here.
		switch (paramInt) {

		case 0:
			if (activity.currentPage == 1) {
				animation = new TranslateAnimation(tab1Offset, 0, 0, 0);
			} else if (activity.currentPage == 2) {
				animation = new TranslateAnimation(tab2Offset, 0, 0, 0);
			}
			activity.selectMakeTab();
			break;
		case 1:
			if (activity.currentPage == 0) {
				animation = new TranslateAnimation(
						activity.cursorOffset, tab1Offset, 0, 0);
			} else if (activity.currentPage == 2) {
				animation = new TranslateAnimation(tab2Offset,
						tab1Offset, 0, 0);
			}
			activity.selectXingpinTab();
			break;
		}
		// currentPage has to be updated before showCurrentPage, so the activity reads the newly
		// selected page.
		activity.currentPage = paramInt;
		animation.setFillAfter(true);// 是否停在动画结束的位置
		animation.setDuration(300);// 动画时间
		activity.cursorView.startAnimation(animation);
		activity.showCurrentPage();
	}
}
