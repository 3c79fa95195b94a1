package com.torvatix.android.centrer.activity;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.image.ImageLoader;
import com.torvatix.android.centrer.model.PersonalObj;
import com.torvatix.android.core.config.AppConfig;

/**
 * 好友添加点击事件
 */
final class FriendSearchItemListener implements AdapterView.OnItemClickListener {

	/**
	 * The activity is reached through this handler; results and checkFriendState are read from it on
	 * every click.
	 */
	final FriendAddHandler mFriendAddHandler;

	FriendSearchItemListener(FriendAddHandler friendAddHandler) {
		mFriendAddHandler = friendAddHandler;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view,
			final int position, long id) {
		// The position indexes results directly, so the list must match what the adapter shows.
		final PersonalObj personalObj = mFriendAddHandler.activity.results
				.get(position);
		String jid = personalObj.getId();
		int flag = FriendAddActivity.checkFriendState(mFriendAddHandler.activity, jid);
		
		// A checkFriendState result of 1, 2 or 3 makes the click do nothing; any other value goes on.
		if (flag == 1 || flag == 2 || flag == 3) {
			return;
		}
		// The self check compares the login name, not the JID used by checkFriendState above.
		if (mFriendAddHandler.activity.results
				.get(position).getName().equals(AppConfig.userId)) {
			new AlertDialog.Builder(mFriendAddHandler.activity)
					.setTitle("添加好友")
					.setMessage("您不能添加自己为好友。")
					.setPositiveButton("确定",
							new CancelDialogListener())
					.create().show();
		} else {
			//弹出添加好友确认
			final String friendId = personalObj.getId();
			String friendName = null;
			// A null, empty or literal "null" nickname falls back to the login name.
			if (personalObj.getNickname() != null
					&& !personalObj.getNickname().equals("")
					&& !personalObj.getNickname().equals("null")) {
				friendName = personalObj.getNickname();
			} else {
				friendName = personalObj.getName();
			}
			final String finalFriendName = friendName;
			final String imageUrl = personalObj.getImageUrl();
			Bitmap b = null;
			// Search results start with an empty image URL; a null URL skips loading entirely.
			if (imageUrl != null) {
				b = ImageLoader.loadBitmap(imageUrl);
			}
			BitmapDrawable bmpDraw;
			// With no loaded bitmap, the default header image is the dialog icon.
			if (b != null) {
				bmpDraw = new BitmapDrawable(mFriendAddHandler.activity
						.getResources(), b);
			} else {
				Bitmap bitmap = BitmapFactory.decodeResource(
						mFriendAddHandler.activity.getResources(),
						R.drawable.default_header);
				bmpDraw = new BitmapDrawable(mFriendAddHandler.activity
						.getResources(), bitmap);
			}
			// Cancelling also runs RemoveFriendListener, so the roster and local rows for this
			// friend are cleared.
			new AlertDialog.Builder(mFriendAddHandler.activity)
					.setTitle("添加好友")
					.setIcon(bmpDraw)
					.setMessage("您确定要添加【" + friendName + "】为好友吗？")
					.setPositiveButton(
							"确定",
							new ConfirmAddFriendListener(this, friendId,
									finalFriendName, imageUrl))
					.setNegativeButton(
							"取消",
							new RemoveFriendListener(this, friendId))
					.create().show();
		}
	}
}
