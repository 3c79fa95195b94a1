/*
 * Thin HttpURLConnection wrapper. fetchText and post check connectivity first, then store their
 * connection in the volatile field so that abort, called from another thread, can cut it. Both
 * pass the reply to read, which rejects codes other than 200 and buffers the whole body. One
 * instance tracks only its latest request.
 */
package com.torvatix.android.centrer.http;

import android.content.Context;

import com.torvatix.android.centrer.util.CommonUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

/**
 * 访问服务器接口.
 * Without a network the text NO_CONNECTION comes back instead of a reply; a failed connection or
 * a status other than 200 throws.
 */
public final class HttpHelper {

	/**
	 * Returned in place of a body, so a caller that does not compare against it would take this
	 * text as the reply.
	 */
	public static final String NO_CONNECTION = "No data connection. Turn off Airplane mode or enable Wifi.";

	/** The request in flight, for abort(). */
	private volatile HttpURLConnection connection;

	/** GET, the reply as text in the charset the server names (UTF-8 if none). */
	public String fetchText(String url, Context context) throws IOException {
		if (!CommonUtil.isNetworkAvailable(context)) {
			return NO_CONNECTION;
		}
		// Stored before the request starts so abort can reach it; the next request overwrites it.
		HttpURLConnection conn = connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			return read(conn, null);
		} finally {
			// Disconnecting in finally frees the connection on both success and error.
			conn.disconnect();
		}
	}

	/** POST of the form fields; the reply as ISO-8859-1 text (callers re-read its bytes as gb2312). */
	public String post(String url, Map params, Context context) throws IOException {
		if (!CommonUtil.isNetworkAvailable(context)) {
			return NO_CONNECTION;
		}
		StringBuilder body = new StringBuilder();
		// Keys and values pass through String.valueOf, so a null becomes the text null; e.g. a=1
		// and b=x y give a=1&b=x+y, in the map's iteration order.
		for (Iterator it = params.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			if (body.length() > 0) {
				body.append('&');
			}
			body.append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8")).append('=')
					.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
		}
		HttpURLConnection conn = connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			// After URL encoding the body is plain ASCII, so the UTF-8 bytes equal the characters.
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// ISO-8859-1 maps each byte to exactly one char, so the raw bytes survive for decoding
			// again.
			return read(conn, "ISO-8859-1");
		} finally {
			conn.disconnect();
		}
	}

	/** GET whose reply is not wanted (statistics, tracking). */
	public void ping(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			// getResponseCode sends the request and waits for the status; the body is never read
			// and the code is not checked.
			conn.getResponseCode();
		} finally {
			conn.disconnect();
		}
	}

	/** Drops the request in flight; its caller gets an IOException. */
	public void abort() {
		// A local copy makes the null check and the disconnect act on the same connection even if
		// another request replaces the field meanwhile.
		HttpURLConnection conn = connection;
		if (conn != null) {
			conn.disconnect();
		}
	}

	/**
	 * A null charset means it is taken from Content-Type; any other value is used as given.
	 */
	public static String read(HttpURLConnection conn, String charset) throws IOException {
		int code = conn.getResponseCode();
		if (code != HttpURLConnection.HTTP_OK) {
			throw new IOException("HTTP " + code + " from " + conn.getURL());
		}
		if (charset == null) {
			charset = "UTF-8";
			String type = conn.getContentType();
			// e.g. text/html; Charset="GBK"; x=1 gives GBK, because lowercasing only locates the
			// key, then the 8 characters of charset= are skipped, quotes are removed and the text
			// is cut at the first ';'.
			int at = type == null ? -1 : type.toLowerCase().indexOf("charset=");
			if (at != -1) {
				charset = type.substring(at + 8).replace("\"", "").split(";")[0].trim();
			}
		}
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) != -1;) {
			bytes.write(buf, 0, n);
		}
		in.close();
		// An unknown charset name makes this throw UnsupportedEncodingException, which is an
		// IOException.
		return new String(bytes.toByteArray(), charset);
	}
}
