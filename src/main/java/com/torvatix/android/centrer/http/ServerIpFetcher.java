/*
 * Builds one query from AppConfig's device, area and login values and asks the primary discovery
 * host. Any exception, whether from the request or from JsonParser, makes it repeat the same query
 * against the backup host. The hosts are public static fields read from system properties when the
 * class loads, so reassigning them affects later calls.
 */
package com.torvatix.android.centrer.http;

import android.content.Context;

import com.torvatix.android.core.config.AppConfig;

import java.util.ArrayList;

/**
 * 拉取服务节点域名（get_server_ip.php），主地址失败时改用备用地址.
 * The two discovery hosts are settings; the defaults are the addresses the app names.
 */
public final class ServerIpFetcher {

	public static String primaryHost = System.getProperty("medialist.host", "primary.media.example");
	public static String backupHost = System.getProperty("medialist.backup", "backup.media.example");

	/** @return SimpleValue list of server hosts, or null when neither discovery host answers */
	public ArrayList fetchServerIps(Context context, String currentHost) {
		// A fresh HttpHelper for each call, so an abort elsewhere cannot reach this request.
		HttpHelper http = new HttpHelper();
		String query = "/pf/get_server_ip.php?imei=" + AppConfig.imei + "&versioncode=" + AppConfig.versionCode
				+ "&area=" + AppConfig.area + "&userid=" + AppConfig.loginState;
		try {
			return JsonParser.parseServerIps(http.fetchText("http://" + primaryHost + query, context));
		} catch (Exception e) {
			e.printStackTrace();
			try {
				return JsonParser.parseServerIps(http.fetchText("http://" + backupHost + query, context));
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		// Reached only when both attempts threw.
		return null;
	}
}
