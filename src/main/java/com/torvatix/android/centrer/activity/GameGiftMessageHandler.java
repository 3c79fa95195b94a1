/*
 * Updates the gift list screen as load results arrive. Messages 1 and 3 dismiss the loading
 * dialog. If giftList has entries, they show the list through a freshly built GiftAdapter;
 * otherwise they send message 2 to the activity's handler. Message 2 shows the empty text, message
 * 4 only dismisses the dialog, and message 5 shows a note from its bundle as a toast.
 */
package com.torvatix.android.centrer.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.torvatix.android.centrer.adapter.GiftAdapter;

final class GameGiftMessageHandler extends Handler {
	final GameGiftActivity activity;

	GameGiftMessageHandler(GameGiftActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			this.activity.loadingDialog.dismiss();
			if (this.activity.giftList != null && this.activity.giftList.size() > 0) {
				this.activity.emptyText.setVisibility(View.GONE);
				this.activity.giftListView.setVisibility(View.VISIBLE);

				// A new adapter is built on each such message, bound to the current giftList and
				// the app's login name.
				this.activity.giftAdapter = new GiftAdapter(this.activity.giftList, this.activity, this.activity.app.getLoginName());
				this.activity.giftListView.setAdapter(this.activity.giftAdapter);

			} else {
				this.activity.handler.sendEmptyMessage(2);
			}

			break;

		case 2:
			this.activity.emptyText.setVisibility(View.VISIBLE);
			this.activity.giftListView.setVisibility(View.GONE);
			this.activity.loadingDialog.dismiss();
			break;

		case 3:
			this.activity.loadingDialog.dismiss();
			if (this.activity.giftList != null && this.activity.giftList.size() > 0) {
				this.activity.emptyText.setVisibility(View.GONE);
				this.activity.giftListView.setVisibility(View.VISIBLE);

				this.activity.giftAdapter = new GiftAdapter(this.activity.giftList, this.activity, this.activity.app.getLoginName());
				this.activity.giftListView.setAdapter(this.activity.giftAdapter);
			} else {
				this.activity.handler.sendEmptyMessage(2);
			}

			// Unlike message 1, message 3 also notifies the adapter after setting it up.
			this.activity.giftAdapter.notifyDataSetChanged();
			break;

		case 5:
			msg.getData().getSerializable("GET_GIFT_SU_GAMEGIFTOBJ");
			msg.getData().getInt("GET_GIFT_SU_KEY");
			String noteSuInfo = msg.getData().getString("GET_GIFT_SU_NOTE");

			Toast.makeText(this.activity, noteSuInfo, Toast.LENGTH_SHORT).show();

			break;

		case 4:
			this.activity.loadingDialog.dismiss();
			break;
		}
	}
}
