/*
 * Opens whatever a gift row points to, chosen by the gift's type. Type 101 starts MainActivity and
 * 103 starts GameEggActivity, each with the game id as a programid string. Type 200 launches the
 * game's package through AppLauncher when a launcher entry resolves, and otherwise opens
 * GameInformationDetailActivity. Every path first submits a UserOperationTask to ThreadPools with
 * a code and the game id, and any other type does nothing. ButtonClickListener also calls onClick
 * directly.
 */
package com.torvatix.android.centrer.adapter;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.torvatix.android.centrer.activity.GameEggActivity;
import com.torvatix.android.centrer.activity.GameInformationDetailActivity;
import com.torvatix.android.centrer.activity.MainActivity;
import com.torvatix.android.centrer.model.GameGift;
import com.torvatix.android.centrer.util.AppLauncher;
import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.centrer.util.UserOperationTask;

final class OpenItemClickListener implements View.OnClickListener {
	private final int position;
	
	OpenItemClickListener(GiftAdapter paramGiftAdapter, int p) {
		this.adapter = paramGiftAdapter;
		this.position = p;
	}
	
	@Override
	public final void onClick(View paramView) {
		switch (((GameGift) this.adapter.items.get(this.position)).getType()) {
		case 101:
			// An int plus a string yields text such as "3036_57" for game id 57.
			ThreadPools.execute(new UserOperationTask(this.adapter.context, 3036 + "_"
					+ ((GameGift) this.adapter.items.get(this.position)).getGameId()));

			Intent localIntent1 = new Intent();
			localIntent1.setClass(this.adapter.context, MainActivity.class);
			// The id goes through StringBuilder, so the extra is a String such as "57".
			localIntent1.putExtra("programid", new StringBuilder().append(((GameGift) this.adapter.items.get(this.position)).getGameId()).toString());
			this.adapter.context.startActivity(localIntent1);
			break;
		case 103:
			ThreadPools.execute(new UserOperationTask(this.adapter.context, 3036 + "_"
					+ ((GameGift) this.adapter.items.get(this.position)).getGameId()));

			Intent localIntent2 = new Intent();
			localIntent2.setClass(this.adapter.context, GameEggActivity.class);
			localIntent2.putExtra("programid", new StringBuilder().append(((GameGift) this.adapter.items.get(this.position)).getGameId()).toString());
			this.adapter.context.startActivity(localIntent2);
			break;
		case 200:
			// Launch the game if it is installed, otherwise show its detail page.
			ResolveInfo localResolveInfo = AppLauncher.resolveLauncher(this.adapter.context, ((GameGift) this.adapter.items.get(this.position)).getGamePackage());
			// A null result takes the detail-page branch instead of launching.
			if (localResolveInfo != null) {
				ThreadPools.execute(new UserOperationTask(this.adapter.context, 3036 + "_"
						+ ((GameGift) this.adapter.items.get(this.position)).getGameId()));
				AppLauncher.launch(this.adapter.context, localResolveInfo, ((GameGift) this.adapter.items.get(this.position)).getGamePackage());
			} else {
				// The fallback logs code 3037 instead of 3036.
				ThreadPools.execute(new UserOperationTask(this.adapter.context, 3037 + "_"
						+ ((GameGift) this.adapter.items.get(this.position)).getGameId()));

				Intent localIntent3 = new Intent();
				localIntent3.setClass(this.adapter.context, GameInformationDetailActivity.class);
				// Unlike the other branches, the id is passed as getGameId returns it, along with
				// the game name.
				localIntent3.putExtra("GameInformationDetailActivityId",
						((GameGift) this.adapter.items.get(this.position)).getGameId());
				localIntent3.putExtra("GameInformationDetailActivityName",
						((GameGift) this.adapter.items.get(this.position)).getGameName());
				this.adapter.context.startActivity(localIntent3);
			}
			break;
		}
	}
	
	final GiftAdapter adapter;
}
