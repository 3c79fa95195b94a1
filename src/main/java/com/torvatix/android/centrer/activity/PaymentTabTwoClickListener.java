/*
 * Click listener that switches the GouMaiJiFen payment area to its second list view. It sets
 * PointsBuyAdapter.mode to 2 and logs operation 3234 with the account id on ThreadPools.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

import com.torvatix.android.centrer.adapter.PointsBuyAdapter;
import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.centrer.util.UserOperationTask;
import com.torvatix.android.core.config.AppConfig;

final class PaymentTabTwoClickListener implements View.OnClickListener{
	
	final GouMaiJiFen activity;

	PaymentTabTwoClickListener(GouMaiJiFen gouMaiJiFen){
		this.activity = gouMaiJiFen;
	}

	@Override
	public void onClick(View view) {
		// prevPageButton is disabled here and the other two page buttons are enabled, the same
		// pattern the other two tab listeners follow.
		activity.prevPageButton.setEnabled(false);
		activity.firstPageButton.setEnabled(true);
		activity.nextPageButton.setEnabled(true);
		activity.totalCountText.setVisibility(View.INVISIBLE);
		activity.hiddenText1.setVisibility(View.INVISIBLE);
		activity.hiddenText2.setVisibility(View.VISIBLE);
		activity.exchangeListView.setVisibility(View.VISIBLE);
		activity.exchangeListView.setFocusable(false);
		activity.listContainer.setVisibility(View.GONE);
		// This static field is shared by every PointsBuyAdapter, so the adapter now treats the
		// list as mode 2.
		PointsBuyAdapter.mode = 2;
		ThreadPools.execute(new UserOperationTask(activity, "3234_"+AppConfig.accountId));
	}
}
