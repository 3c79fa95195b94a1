/*
 * Receives location results for MessagePuService: when a result is non-null, its code is 161 and
 * its nested string b.b is non-empty, it copies that string into AppConfig.city and calls d() on
 * the owner's locationClient.
 */
package com.torvatix.android.centrer.service;

import com.torvatix.android.core.config.AppConfig;

final class BaiduLocationListener implements com.baidu.location.c {
	final MessagePuService owner;

	@Override
	public final void a(
			com.baidu.location.a bdloction) {
		if (bdloction != null) {
			// 返回的定位结果
			StringBuffer sb = new StringBuffer(256);
			int result = bdloction.d();
			if (result != 61) {
				if (result == 161) {
					if (bdloction.b.b != null
							&& !bdloction.b.b.equals("")) {
						AppConfig.city = sb.append(bdloction.b.b)
								.toString();

						owner.locationClient.d();

					}
				}
			}
		}
	}

	BaiduLocationListener(MessagePuService Service) {
		owner = Service;
	}
}
