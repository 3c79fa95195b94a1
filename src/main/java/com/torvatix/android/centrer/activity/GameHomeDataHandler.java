/*
 * Main-thread handler for the game home screen. It either warns about a missing network connection
 * or, by message code, loads data from the local database into the application object and updates
 * the page. Message 1 rebuilds the whole content area from the stored index groups, choosing a
 * gallery, grid or list section for each group. Other codes refresh single lists, the notice text
 * or the two count badges.
 */
package com.torvatix.android.centrer.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.db.LocalDataStore;
import com.torvatix.android.centrer.model.PagedResult;

final class GameHomeDataHandler extends Handler {
	final GameHomeActivity activity;

	GameHomeDataHandler(GameHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);

		try {
			// A bundle with netcheck set to false shows only the connection dialog, whatever the
			// message code. A missing key or true falls through to the code dispatch.
			if (msg != null && msg.getData() != null && msg.getData().get("netcheck") != null && !((Boolean) msg.getData().get("netcheck"))) {
				new AlertDialog.Builder(this.activity)

						.setTitle(R.string.dialog_net_title)
						.setMessage(R.string.dialog_not_connection_message)

						.setPositiveButton("确定",

								new GameHomeDialogConfirmListener(this))

						.setNegativeButton("取消", new GameHomeDialogCancelListener(this))

						.show();

			} else {
				if (msg.what == 0) {
					this.activity.app.setLoginName(this.activity.database.queryRandomServiceIp());
				} else if (msg.what == 1) {
					if (this.activity.database == null) {
						this.activity.database = new LocalDataStore(this.activity);
					}
					// gifts starts as an empty list, so if the query throws, the loop below adds
					// no sections.
					this.activity.gifts = new ArrayList<PagedResult>();
					try {
						this.activity.gifts = this.activity.database.queryIndexGroups();
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (this.activity.gifts.size() > 0) {
						this.activity.app.setContactList(this.activity.gifts);
					}
					// The container is cleared before adding, so a repeated message 1 rebuilds the
					// page instead of appending to it.
					GameHomeActivity.dismissProgressDialog(this.activity);
					this.activity.containerLayout.removeAllViews();
					for (int i = 0; i < this.activity.gifts.size(); i++) {

						int pageCount = ((PagedResult) this.activity.gifts.get(i)).getPageCount();
						String title = ((PagedResult) this.activity.gifts.get(i)).getTitle();
						// getTotal picks the section kind: 1 is a gallery whose items also become
						// banners, 2 is a titled list, and 3 to 5 are a titled grid. Any other
						// value adds nothing.
						int type = ((PagedResult) this.activity.gifts.get(i)).getTotal();
						ArrayList tdd = ((PagedResult) this.activity.gifts.get(i)).getItems();

						if (type == 1) {
							this.activity.containerLayout.addView(GameHomeActivity.createGalleryView(this.activity, tdd));
							// GameHomeGalleryHandler indexes banners by position, so with several
							// type 1 groups the last group's items are used.
							this.activity.banners = tdd;
						}
						if (type == 3 || type == 4 || type == 5) {
							this.activity.containerLayout.addView(GameHomeActivity
									.createGroupTitleView(this.activity, ((PagedResult) this.activity.gifts.get(i)).getTitle(), "更多>>", ((PagedResult) this.activity.gifts.get(i)).getPageCount()));

							this.activity.containerLayout.addView(GameHomeActivity.createGridView(this.activity, tdd, type));
						}
						if (type == 2) {
							this.activity.containerLayout.addView(GameHomeActivity
									.createGroupTitleView(this.activity, ((PagedResult) this.activity.gifts.get(i)).getTitle(), "更多>>", ((PagedResult) this.activity.gifts.get(i)).getPageCount()));

							this.activity.containerLayout.addView(GameHomeActivity.createListView(this.activity));
						}
					}

				} else if (msg.what == 2) {
					this.activity.app.setMessageList(this.activity.database.querySlotPrograms());

				} else if (msg.what == 3) {
					String where = "select * from mediaContactTable order by filed1";
					this.activity.app.setRoomList(this.activity.database.queryPrograms(where, null));

				} else if (msg.what == 4) {
					this.activity.app.setGroupList(this.activity.database.queryIndexGroupsWithAds());
				} else if (msg.what == 5) {
					// Message 5 caches the ads for the id in arg2 under that same key.
					Integer key = msg.arg2;
					this.activity.app.putMembers(key, this.activity.database.queryProAds(msg.arg2));
				} else if (msg.what == 9) {
					this.activity.noticeView.setText(msg.getData().getString("notes"));

				} else if (msg.what == 20) {
					this.activity.giftCountText.setVisibility(View.VISIBLE);
					// getInt returns 0 when the key is absent, so the badge would then read 0.
					int HaveNewUsableCount = msg.getData().getInt("HAVE_NEWS_ADD_DATE");
					this.activity.giftCountText.setText(HaveNewUsableCount + "");
				} else if (msg.what == 21) {
					this.activity.giftCountText.setVisibility(View.GONE);
				} else if (msg.what == 23) {
					int HaveNewGiftCount = msg.getData().getInt("HAVE_GIFT_ADD_DATE");
					this.activity.newsCountText.setVisibility(View.VISIBLE);
					this.activity.newsCountText.setText(HaveNewGiftCount + "");
				} else if (msg.what == 22) {
					this.activity.newsCountText.setVisibility(View.GONE);
				}
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

	}
}
