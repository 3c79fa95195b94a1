/*
 * Single static GET helper that reads the body through HttpHelper.read with the given charset and
 * turns any exception into a message string instead of throwing.
 */
package com.torvatix.android.centrer.util;

import com.torvatix.android.centrer.http.HttpHelper;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GET 请求，按给定编码读取返回内容.
 * A failed connection comes back as a text starting "Connection to", which callers test for.
 */
public final class HttpUtil {

	public static String doGet(String url, String charset) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			String text = HttpHelper.read(conn, charset);
			conn.disconnect();
			return text;
		} catch (Exception e) {
			// An unreachable host, for example, gives "Connection to " plus the URL, " failed: "
			// and the exception's text.
			return "Connection to " + url + " failed: " + e;
		}
	}
}
