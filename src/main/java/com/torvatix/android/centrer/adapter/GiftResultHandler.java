/*
 * Turns the claim results posted by the claim runnables into UI. For message 2 it reads the row
 * index, return note and code, and when the code is 200 it plays the first half of the card flip;
 * the note is shown as a long toast in every case. The three layouts of a row are found once in
 * its cached view and then kept in the adapter's layoutCache.
 */
package com.torvatix.android.centrer.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.anim.Rotate3dAnimation;

import java.util.ArrayList;

final class GiftResultHandler extends Handler {
	final GiftAdapter adapter;

	GiftResultHandler(GiftAdapter paramGiftAdapter) {
		this.adapter = paramGiftAdapter;
	}

	@Override
	public final void handleMessage(Message paramMessage) {
		super.handleMessage(paramMessage);
		// Other message kinds are ignored.
		switch (paramMessage.what) {
		default:
			break;
		case 2:
			int i = paramMessage.getData().getInt("GET_INDEX");
			String str = paramMessage.getData().getString("GET_RETURN_NOTE");

			// A missing code defaults to -1, which never flips.
			int j = paramMessage.getData().getInt("GET_RETURN_CODE", -1);
			// A return code of 200 starts the card flip.
			if (j == 200) {
				// Depends on getView having cached the row view for this index.
				View localView1 = (View) this.adapter.viewCache.get(i);
				FrameLayout localFrameLayout1;
				FrameLayout localFrameLayout2;
				FrameLayout localFrameLayout3;

				// The cached list order is front, back, base, so index 0 is the front flipper, 1
				// the back and 2 the base.
				if ((this.adapter.layoutCache.get(i) == null) || (((ArrayList) this.adapter.layoutCache.get(i)).size() <= 0)) {
					localFrameLayout1 = (FrameLayout) localView1.findViewById(R.id.init_view);

					localFrameLayout2 = (FrameLayout) localView1.findViewById(R.id.front_flipper);

					localFrameLayout3 = (FrameLayout) localView1.findViewById(R.id.back_flipper);

					ArrayList localArrayList = new ArrayList();
					localArrayList.add(localFrameLayout2);
					localArrayList.add(localFrameLayout3);
					localArrayList.add(localFrameLayout1);
					this.adapter.layoutCache.put(i, localArrayList);
				} else {
					localFrameLayout1 = (FrameLayout) ((ArrayList) this.adapter.layoutCache
							.get(i)).get(2);
					localFrameLayout2 = (FrameLayout) ((ArrayList) this.adapter.layoutCache
							.get(i)).get(0);
					localFrameLayout3 = (FrameLayout) ((ArrayList) this.adapter.layoutCache
							.get(i)).get(1);
				}
				// The pivot is the base layout's centre; for example, 400 by 240 gives (200, 120).
				float f1 = localFrameLayout1.getWidth() / 2.0F;
				float f2 = localFrameLayout1.getHeight() / 2.0F;

				// Turns the front from 0 to 90 degrees in 500 ms with acceleration;
				// FlipAnimationListener takes over when it ends.
				Rotate3dAnimation localRotate3dAnimation = new Rotate3dAnimation(0.0F, 90.0F, f1, f2, true);

				localRotate3dAnimation.setDuration(500L);
				localRotate3dAnimation.setFillAfter(true);
				localRotate3dAnimation.setFillEnabled(true);
				localRotate3dAnimation.setInterpolator(new AccelerateInterpolator());
				localRotate3dAnimation.setAnimationListener(new FlipAnimationListener(this.adapter, i, localFrameLayout2, localFrameLayout3, localFrameLayout1));

				localFrameLayout2.startAnimation(localRotate3dAnimation);
			}
			// The server note is shown for every result, not only code 200.
			Toast.makeText(this.adapter.context, str, Toast.LENGTH_LONG).show();
		}
	}
}
