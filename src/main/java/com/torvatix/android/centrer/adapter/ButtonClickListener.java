/*
 * Handles the detail button of a gift row. When the gift at the stored position has status 0, it
 * opens the network settings dialog if offline, or else starts a ButtonGetGiftRunnable on a new
 * thread to claim the gift. Any other status leaves the click without effect.
 */
package com.torvatix.android.centrer.adapter;

import android.view.View;

import com.torvatix.android.centrer.model.GameGift;
import com.torvatix.android.centrer.util.CommonUtil;

final class ButtonClickListener implements View.OnClickListener {
	/**
	 * Index into the adapter's items, captured when the row was bound.
	 */
	private final int position;
	
	ButtonClickListener(GiftAdapter paramGiftAdapter, int p) {
		this.adapter = paramGiftAdapter;
		this.position = p;
	}
	
	@Override
	public final void onClick(View paramView) {
		if (((GameGift) this.adapter.items.get(this.position)).getStatus() == 0) {
			if (!CommonUtil.isNetworkAvailable(this.adapter.context)) {
				CommonUtil.showNetworkSettingDialog(this.adapter.context);
			} else if (((GameGift) this.adapter.items.get(this.position)).getStatus() == 0) {
				new Thread(new ButtonGetGiftRunnable(this, this.position)).start();
			} else if (((GameGift) this.adapter.items.get(this.position)).getStatus() == 1) {
				new OpenItemClickListener(this.adapter, this.position).onClick(paramView);
			} else if (((GameGift) this.adapter.items.get(this.position)).getStatus() != 2) {
				((GameGift) this.adapter.items.get(this.position)).getStatus();
			}
		}
	}
	
	final GiftAdapter adapter;
}
