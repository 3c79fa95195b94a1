/*
 * Location callback for Home: a result with status code 161 and a non-empty b.b string has that
 * string copied into AppConfig.address, and then d() is called on Home's location client.
 */
package com.torvatix.android.centrer.activity;

import com.torvatix.android.core.config.AppConfig;

final class BaiduLocationListener implements com.baidu.location.c {
    final Home home;

    private BaiduLocationListener(Home home) {
        this.home = home;
    }

    /**
     * The byte parameter is ignored; it only picks this package-visible constructor over the
     * private one.
     */
    BaiduLocationListener(Home home, byte unused) {
        this(home);
    }

    @Override
    public final void a(com.baidu.location.a location) {
        if (location != null) {
            StringBuffer stringbuffer = new StringBuffer(256);
            // Only code 161 passes. A null or empty b.b leaves AppConfig.address unchanged.
            if (location.d() != 61 && location.d() == 161 && location.b.b != null && !location.b.b.equals("")) {
                AppConfig.address = stringbuffer.append(location.b.b).toString();
                home.locationClient.d();
            }
        }
    }
}
