/*
 * Maps the active network to 2 for Wi-Fi, 1 for mobile and 0 for anything else.
 */
package com.torvatix.android.centrer.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态.
 * 
 * 
 */
public final class NetworkUtil {

    /**
     * 当前网络状态.
     * 
     * @param context
     * @return 2 WIFI，1 移动网络，0 其他或无网络
     */
    public static int getNetworkType(final Context context) {
        int result = 0;
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        try {
            // With no active network, getType on a null info throws; the catch prints it and 0 is
            // returned. Other types, such as Ethernet, also give 0.
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                result = 2;
            }
            if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE) {
                result = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
