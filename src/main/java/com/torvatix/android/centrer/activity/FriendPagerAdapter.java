/*
 * Serves a fixed list of ready-made page views to FriendActivity's ViewPager. Each page's view is
 * its own key. instantiateItem attaches the view and returns it, isViewFromObject matches by
 * identity, and destroyItem detaches the same list entry again.
 */
package com.torvatix.android.centrer.activity;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class FriendPagerAdapter extends PagerAdapter {
	final FriendActivity activity;
	/**
	 * The count is read from this list on every call. Per the PagerAdapter contract, changing the
	 * list requires notifyDataSetChanged.
	 */
	public List pageViews;

	public FriendPagerAdapter(FriendActivity activity, List pageViews) {
		super();
		this.activity = activity;
		this.pageViews = pageViews;
	}

	@Override
	public void destroyItem(View paramView, int paramInt,
			Object paramObject) {
		((ViewPager) paramView).removeView((View) pageViews.get(paramInt));
	}

	@Override
	public void finishUpdate(View paramView) {
	}

	@Override
	public int getCount() {
		return pageViews.size();
	}

	@Override
	public Object instantiateItem(View paramView, int paramInt) {
		((ViewPager) paramView).addView(
				(View) pageViews.get(paramInt), 0);
		// The view itself is returned as the key, which is why isViewFromObject can just compare
		// references.
		return pageViews.get(paramInt);
	}

	@Override
	public boolean isViewFromObject(View paramView, Object paramObject) {
		return (paramView == paramObject);
	}

	@Override
	public void restoreState(Parcelable paramParcelable,
			ClassLoader paramClassLoader) {
	}

	@Override
	public Parcelable saveState() {
		// Nothing is saved, so the pager restores no page state from this adapter.
		return null;
	}

	@Override
	public void startUpdate(View paramView) {
	}
}
