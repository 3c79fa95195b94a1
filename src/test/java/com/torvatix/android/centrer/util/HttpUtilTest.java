/*
 * Serves a GBK-encoded JSON body from a local HttpServer and checks that HttpUtil.doGet decodes it
 * with the charset given. It then stops the server and checks that the same call returns text
 * containing "Connection to" instead of throwing.
 */
package com.torvatix.android.centrer.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.net.InetSocketAddress;

/** MainActivity.loadAds and GameEggActivity.loadAdList read /ia/proad_ as GBK and test for "Connection to". */
public class HttpUtilTest {

	@Test
	public void readsTheReplyInTheGivenCharsetAndReportsAFailedConnectionAsConnectionTo() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/ia/proad_5", exchange -> {
			byte[] body = "[{\"imageurl\":\"广告\"}]".getBytes("GBK");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/ia/proad_5?imei=1";
		assertEquals("[{\"imageurl\":\"广告\"}]", HttpUtil.doGet(url, "GBK"));
		server.stop(0);
		// stop(0) closes the listener at once, so this request finds nothing on the port.
		assertTrue(HttpUtil.doGet(url, "GBK").contains("Connection to"));
	}
}
