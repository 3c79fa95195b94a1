/*
 * Drives the cursor under ShangChengActivity's three tabs. On each page selection it picks a slide
 * from the cursor's old x to the new one, highlights the new tab, stores the page in
 * activity.currentPage and calls showCurrentPage. The two offsets are computed once in the
 * constructor, so cursorWidth and cursorOffset must be set before this listener is created. Page 1
 * sits at firstOffset and page 2 at secondOffset.
 */
package com.torvatix.android.centrer.activity;

import android.support.v4.view.ViewPager;
import android.view.animation.TranslateAnimation;

/**
 * Moves the tab cursor and sets the tab colours when a page is selected, then starts that page's
 * activity.
 */
public class ShangChengPageChangeListener implements ViewPager.OnPageChangeListener
{

	final ShangChengActivity activity;
	/**
	 * Cursor x for page 1, one tab width from the left.
	 */
	int firstOffset;
	/**
	 * Cursor x for page 2, two tab widths from the left.
	 */
	int secondOffset;

	public ShangChengPageChangeListener(final ShangChengActivity activity)
	{
		this.activity = activity;
		// One tab width is the cursor plus padding on both sides, e.g. 120 + 2 * 60 = 240.
		// secondOffset is then 480.
		firstOffset = activity.cursorWidth + 2 * activity.cursorOffset;
		secondOffset = firstOffset * 2;
	}

	public void onPageScrollStateChanged(int i)
	{
	}

	public void onPageScrolled(int i, float f, int j)
	{
	}

	public void onPageSelected(int i)
	{
		TranslateAnimation translateanimation = null;
		// Each case builds the slide from the old page's x, e.g. going from page 2 to page 1 with
		// firstOffset 240 slides from 480 to 240.
		switch (i)
		{
		case 0:
			// The start position depends on the old page, so currentPage is read here before it is
			// overwritten below.
			if (activity.currentPage == 1)
				translateanimation = new TranslateAnimation(firstOffset, 0.0F, 0.0F, 0.0F);
			else
			if (activity.currentPage == 2)
				translateanimation = new TranslateAnimation(secondOffset, 0.0F, 0.0F, 0.0F);
			activity.highlightFirstTab();
			break;

		case 1:
			if (activity.currentPage == 0)
				translateanimation = new TranslateAnimation(activity.cursorOffset, firstOffset, 0.0F, 0.0F);
			else
			if (activity.currentPage == 2)
				translateanimation = new TranslateAnimation(secondOffset, firstOffset, 0.0F, 0.0F);
			activity.highlightSecondTab();
			break;

		case 2:
			if (activity.currentPage == 0)
				translateanimation = new TranslateAnimation(activity.cursorOffset, secondOffset, 0.0F, 0.0F);
			else
			if (activity.currentPage == 1)
				translateanimation = new TranslateAnimation(firstOffset, secondOffset, 0.0F, 0.0F);
			activity.highlightThirdTab();
			break;

		default:
			break;
		}
		activity.currentPage = i;
		// fillAfter keeps the cursor at its end position after the 300 ms slide.
		translateanimation.setFillAfter(true);
		translateanimation.setDuration(300L);
		activity.cursorView.startAnimation(translateanimation);
		// Called after currentPage is updated, so it sees the newly selected page.
		activity.showCurrentPage();
	}
}
