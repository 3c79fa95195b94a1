/*
 * Pager adapter over a list of ready-made page views from ShangChengActivity. instantiateItem adds
 * the view at position i to the ViewPager and returns that same view as the page key. destroyItem
 * removes it again, so isViewFromObject can test identity, because the key is the page view
 * itself.
 */
package com.torvatix.android.centrer.activity;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * Serves a fixed list of prebuilt page views. Views are only attached and detached, never
 * recreated.
 */
public class ShangChengPagerAdapter extends PagerAdapter
{

	final ShangChengActivity activity;
	/**
	 * getCount reads this list on every call, so a change to the list must be followed by
	 * notifyDataSetChanged.
	 */
	public List views;

	public ShangChengPagerAdapter(final ShangChengActivity activity, List list)
	{
		this.activity = activity;
		views = list;
	}

	public void destroyItem(View view, int i, Object obj)
	{
		((ViewPager)view).removeView((View)views.get(i));
	}

	public void finishUpdate(View view)
	{
	}

	public int getCount()
	{
		// An empty list gives zero pages.
		return views.size();
	}

	public Object instantiateItem(View view, int i)
	{
		((ViewPager)view).addView((View)views.get(i), 0);
		return views.get(i);
	}

	public boolean isViewFromObject(View view, Object obj)
	{
		return view == obj;
	}

	public void restoreState(Parcelable parcelable, ClassLoader classloader)
	{
	}

	public Parcelable saveState()
	{
		// No adapter state is saved or restored.
		return null;
	}

	public void startUpdate(View view)
	{
	}
}
