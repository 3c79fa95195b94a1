/*
 * Lets a footer click on a NewsXListView start its load-more step.
 */
package com.torvatix.android.centrer.views;

import android.view.View;

/**
 * Click on the footer loads more.
 */
final class ReloadClickListener implements View.OnClickListener {
	final NewsXListView list;

	ReloadClickListener(NewsXListView list) {
		this.list = list;
	}

	@Override
	public final void onClick(View view) {
		list.startLoadMore();
	}
}
