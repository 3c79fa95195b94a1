/*
 * When the home gallery moves to a position, selects that position and queues a usage record
 * naming the banner image shown there.
 */
package com.torvatix.android.centrer.activity;

import android.os.Handler;
import android.os.Message;

import com.torvatix.android.centrer.model.UserProfile2;
import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.centrer.util.UserOperationTask;
import com.torvatix.android.centrer.views.HomeGallery;

final class GameHomeGalleryHandler extends Handler {
	final GameHomeActivity activity;

	GameHomeGalleryHandler(GameHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			HomeGallery gallery = (HomeGallery) msg.getData().getSerializable("gallery");
			gallery.setSelection(msg.getData().getInt("pos"));
			// The modulo lets the position run past the banner count: position 7 with 3 banners
			// uses banner 1.
			String imgPath2 = ((UserProfile2) this.activity.banners.get(msg.getData().getInt("pos") % this.activity.banners.size())).getPhone();
			// file name of the banner image without directory and extension
			String imgName2 = imgPath2.substring(imgPath2.lastIndexOf('/'), imgPath2.lastIndexOf('.') > imgPath2.lastIndexOf('/') ? imgPath2.lastIndexOf('.') : imgPath2.length()).replace("/", "");
			// From "/img/banner/a1.jpg" the name is "a1", and "/img/a1" with no extension also
			// gives "a1". The record sent is then "3022_a1".
			ThreadPools.execute(new UserOperationTask(this.activity, "3022_"
					+ imgName2));
			break;
		}
	}
}
