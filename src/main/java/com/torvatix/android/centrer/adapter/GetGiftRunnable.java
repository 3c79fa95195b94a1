/*
 * Sends the claim request for a gift on a worker thread and reports back through the adapter's
 * handler. The URL combines the adapter's host, AppConfig device and login values, the current
 * network type, the model name and the gift's id and remain. JsonParser turns the text reply into
 * a map from return code to note, and the result, with the row position and the gift itself, is
 * posted as message 2.
 */
package com.torvatix.android.centrer.adapter;

import com.torvatix.android.centrer.http.HttpHelper;
import com.torvatix.android.centrer.http.JsonParser;
import com.torvatix.android.centrer.model.GameGift;
import com.torvatix.android.centrer.util.NetworkUtil;
import com.torvatix.android.core.config.AppConfig;

import android.os.Build;
import android.os.Bundle;
import android.os.Message;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

final class GetGiftRunnable implements Runnable {
	private final int position;
	
	GetGiftRunnable(GetGiftClickListener paramGetGiftClickListener,
			int p) {
		this.clickListener = paramGetGiftClickListener;
		this.position = p;
	}
	
	@Override
	public final void run() {
		// Each call reads the gift again by position, so the list must still hold it at that index
		// when the thread runs.
		String str1 = "http://" + this.clickListener.adapter.host + "/"
				+ "pf/getgift.php?imei="
				+ AppConfig.imei
				+ "&versioncode="
				+ AppConfig.versionCode
				+ "&area="
				+ AppConfig.area
				+ "&netstat="
				+ NetworkUtil
						.getNetworkType(this.clickListener.adapter.context)
				+ "&phonetype="
				+ Build.MODEL.replaceAll(" ", "_")
				+ "&userid="
				+ AppConfig.loginState
				+ "&giftid="
				+ ((GameGift) this.clickListener.adapter.items
						.get(this.position)).getId() + "&gifttype="
				+ ((GameGift) this.clickListener.adapter.items
						.get(this.position)).getRemain();
		try {
			HttpHelper localHttpHelper = new HttpHelper();
			String str2 = localHttpHelper.fetchText(str1,
					this.clickListener.adapter.context);
			HashMap localHashMap = new HashMap();
			localHashMap = JsonParser.parseReturnNoteMap(str2);
			Set localSet = localHashMap.keySet();
			String str3 = "";
			int j = -1;
			// Iterating keeps the last pair. With no pairs the code stays -1, so GiftResultHandler
			// skips the flip but still shows the empty note.
			Iterator localIterator = localSet.iterator();
			while (localIterator.hasNext()) {
				Integer localInteger = (Integer) localIterator.next();
				j = localInteger.intValue();
				str3 = (String) localHashMap.get(localInteger);
			}
			Message localMessage = new Message();
			localMessage.what = 2;
			Bundle localBundle = new Bundle();

			localBundle.putString("GET_RETURN_NOTE", str3);
			localBundle.putInt("GET_RETURN_CODE", j);
			localBundle.putInt("GET_INDEX", this.position);
			localBundle.putSerializable("GET_GIFT_SU_GAMEGIFTOBJ",
					(Serializable) this.clickListener.adapter.items
							.get(this.position));
			localMessage.setData(localBundle);
			this.clickListener.adapter.handler.sendMessage(localMessage);
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}

	final GetGiftClickListener clickListener;
}
