/*
 * Applies background results to MyPersionActivity on the handler's thread, choosing by msg.what.
 * Code 1 fills the profile views from the activity's fields and starts the avatar load. Code 0
 * shows a data error toast, and code 2 reloads the user info and closes the progress dialog. Codes
 * 3 and 4 show failure toasts and close the dialog.
 */
package com.torvatix.android.centrer.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.torvatix.android.centrer.image.LegacyImageLoader;
import com.torvatix.android.core.config.AppConfig;

final class MyPersionHandler extends Handler {
   final MyPersionActivity activity;

    MyPersionHandler(final MyPersionActivity activity){
    	this.activity = activity;
    }
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			Toast.makeText(activity.context, "数据错误",
					1000).show();
			break;
		case 1:
			activity.progressBar.setVisibility(View.INVISIBLE);
			activity.nameView.setText(activity.userName);
			// An empty area from the profile falls back to the app-wide AppConfig.area.
			if ("".equals(activity.areaName)) {
				activity.areaName = AppConfig.area;
			}
			activity.areaView.setText(activity.areaName);// 设置值
			activity.statusView.setText(activity.userId);
			activity.nicknameView.setText(activity.nickName);
			// With an empty photoUrl the avatar view keeps its current image. Otherwise the URL is
			// set as the view's tag, and LegacyImageLoader.display is given the view but not the
			// URL.
			if (activity.photoUrl.equals("")) {

			} else {
				activity.avatarView.setTag(activity.photoUrl);
				LegacyImageLoader.display(activity.avatarView, 1, activity.context,0);
				LegacyImageLoader.refreshPending();
			}
			break;
		case 2:
			activity.loadUserInfoAsync();
			if (activity.progressDialog != null	&& activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			break;
		case 3:
			Toast.makeText(activity, "修改失败，请重新尝试",
					1000).show();
			if (activity.progressDialog != null	&& activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			break;
		case 4:
			Toast.makeText(activity, "图片超过上传最大值2M，请您重新选择图片",
					1000).show();
			if (activity.progressDialog != null	&& activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			break;
		}
		super.handleMessage(msg);
	}

}
