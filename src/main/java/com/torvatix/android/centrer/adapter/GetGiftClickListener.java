/*
 * Handles the claim button of a gift row. For a gift with status 0 it shows the network settings
 * dialog when offline, and otherwise starts a GetGiftRunnable on a new thread. Gifts with any
 * other status ignore the click.
 */
package com.torvatix.android.centrer.adapter;

import android.view.View;

import com.torvatix.android.centrer.model.GameGift;
import com.torvatix.android.centrer.util.CommonUtil;

final class GetGiftClickListener implements View.OnClickListener {
	private final int position;
	
	/**
	 * The position is fixed at bind time and later used to index the adapter's items.
	 */
	GetGiftClickListener(GiftAdapter paramGiftAdapter, int p) {
		this.adapter = paramGiftAdapter;
		this.position = p;
	}
	
	@Override
	public final void onClick(View paramView) {
		if (((GameGift) this.adapter.items.get(this.position)).getStatus() == 0) {
			if (!CommonUtil.isNetworkAvailable(this.adapter.context)) {
				CommonUtil.showNetworkSettingDialog(this.adapter.context);
			} else if (((GameGift) this.adapter.items.get(this.position)).getStatus() == 0) {
				new Thread(new GetGiftRunnable(this, this.position)).start();
			} else if ((((GameGift) this.adapter.items.get(this.position)).getStatus() != 1)
					&& (((GameGift) this.adapter.items.get(this.position)).getStatus() != 2)) {
				((GameGift) this.adapter.items.get(this.position)).getStatus();
			}
		}
	}
	
	final GiftAdapter adapter;
}
