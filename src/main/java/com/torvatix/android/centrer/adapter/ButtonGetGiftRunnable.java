/*
 * Claims a gift off the UI thread. It builds a getgift.php request from AppConfig values, the
 * network type, the device model and the gift's id and remain, then fetches the reply with
 * HttpHelper and parses it into a code-to-note map. The result travels back as a message with what
 * 2 on the adapter's handler, and GiftResultHandler turns it into a flip animation and a toast.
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

final class ButtonGetGiftRunnable implements Runnable {
	private final int position;
	
	ButtonGetGiftRunnable(ButtonClickListener paramButtonClickListener,
			int p) {
		this.clickListener = paramButtonClickListener;
		this.position = p;
	}
	
	@Override
	public final void run() {
		// Spaces in the model become underscores, so "Pixel 7" is sent as Pixel_7.
		String str1 = "http://" + this.clickListener.adapter.host + "/" + "pf/getgift.php?imei="
				+ AppConfig.imei + "&versioncode=" + AppConfig.versionCode + "&area="
				+ AppConfig.area + "&netstat=" + NetworkUtil.getNetworkType(this.clickListener.adapter.context)
				+ "&phonetype=" + Build.MODEL.replaceAll(" ", "_") + "&userid="
				+ AppConfig.loginState + "&giftid="
				+ ((GameGift) this.clickListener.adapter.items.get(this.position)).getId()
				+ "&gifttype="
				+ ((GameGift) this.clickListener.adapter.items.get(this.position)).getRemain();
		try {
			HttpHelper localHttpHelper = new HttpHelper();
			String str2 = localHttpHelper.fetchText(str1, this.clickListener.adapter.context);
			HashMap localHashMap = new HashMap();
			localHashMap = JsonParser.parseReturnNoteMap(str2);
			Set localSet = localHashMap.keySet();
			String str3 = "";
			int j = -1;
			// Only the last entry survives the loop. An empty map leaves code -1 and an empty
			// note, which the handler toasts without flipping.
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
					(Serializable) this.clickListener.adapter.items.get(this.position));
			localMessage.setData(localBundle);
			this.clickListener.adapter.handler.sendMessage(localMessage);
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}

	final ButtonClickListener clickListener;
}
