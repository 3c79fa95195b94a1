/*
 * Click listener that shows listContainer and totalCountText in place of exchangeListView and both
 * hidden texts. It disables nextPageButton and enables the other two page buttons.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

final class PaymentTabThreeClickListener implements View.OnClickListener{
	
	final GouMaiJiFen activity;
	
	PaymentTabThreeClickListener(GouMaiJiFen gouMaiJiFen){
		this.activity = gouMaiJiFen;
	}

	@Override
	public void onClick(View view) {
		// Unlike the other two tab listeners, this one leaves PointsBuyAdapter.mode unchanged and
		// logs nothing.
		activity.nextPageButton.setEnabled(false);
		activity.firstPageButton.setEnabled(true);
		activity.prevPageButton.setEnabled(true);
		activity.totalCountText.setVisibility(View.VISIBLE);
		activity.hiddenText1.setVisibility(View.INVISIBLE);
		activity.hiddenText2.setVisibility(View.INVISIBLE);
		activity.exchangeListView.setVisibility(View.GONE);
		activity.listContainer.setVisibility(View.VISIBLE);
	}
}
