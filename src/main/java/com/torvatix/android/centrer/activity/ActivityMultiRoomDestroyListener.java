/*
 * Dialog button handler that destroys the activity's chat room through chat.destroy, passing a
 * reason and the activity's jid, and then opens the room list screen.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import org.jivesoftware.smack.XMPPException;

final class ActivityMultiRoomDestroyListener implements DialogInterface.OnClickListener {
	final ActivityMultiRoom activity;

	ActivityMultiRoomDestroyListener( ActivityMultiRoom activity ){
		this.activity = activity;
	}
	
	public final void onClick( DialogInterface dialog, int which ){
		// A failed destroy is only logged; the room list opens whether or not the destroy worked.
		try {
			this.activity.chat.destroy("不要了，销毁掉！", this.activity.jid);
		} catch (XMPPException e) {
			e.printStackTrace();
			Log.i(this.activity.logTag, "销毁失败");
		}
		// 返回房间列表界面
		Intent intent = new Intent(activity, ActivityMultiRoomList.class);
		activity.startActivity(intent);
	}
}
