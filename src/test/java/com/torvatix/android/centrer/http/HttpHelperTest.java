/*
 * Exercises HttpHelper against a JDK HttpServer on a free local port with three routes: a UTF-8
 * JSON reply, a form endpoint that records the decoded post and answers in GB2312, and a route
 * that fails with 500. The tests cover charset-aware reading, an IOException on an error status or
 * a refused connection, the shared no-connection text returned when offline, and a post reply that
 * keeps its raw bytes.
 */
package com.torvatix.android.centrer.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

/** The replies and sentinels the callers of HttpHelper test for. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the app class (CrashCatch) is not in the build yet
public class HttpHelperTest {

	private HttpServer server;
	private String base;
	/**
	 * The message handler sets this on the server's thread before replying, so it is filled in
	 * once post has returned.
	 */
	private String posted;
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void startServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/pf/get_server_ip.php", exchange -> {
			// The Content-Type header declares utf-8, so matching the Chinese text proves
			// fetchText decodes with the declared charset.
			byte[] body = "[{\"server_ip\":\"节点\"}]".getBytes("UTF-8");
			exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.createContext("/pf/message.php", exchange -> {
			InputStream in = exchange.getRequestBody();
			posted = URLDecoder.decode(new String(in.readAllBytes(), "UTF-8"), "UTF-8");
			// This reply has no charset header, and its bytes are GB2312.
			byte[] body = "[{\"id\":\"7\",\"content\":\"好\"}]".getBytes("GB2312");
			exchange.sendResponseHeaders(200, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			exchange.close();
		});
		server.createContext("/broken", exchange -> {
			// A length of -1 sends the error status with no body.
			exchange.sendResponseHeaders(500, -1);
			exchange.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void fetchTextReadsTheReplyInItsCharset() throws Exception {
		String text = new HttpHelper().fetchText(base + "/pf/get_server_ip.php?imei=1", context);
		assertEquals("[{\"server_ip\":\"节点\"}]", text);
	}

	@Test
	public void failedRequestsThrowSoCallersTryTheBackupHost() {
		try {
			new HttpHelper().fetchText(base + "/broken", context);
			fail("status 500 must throw");
		} catch (IOException expected) {
		}
		// Once the server is stopped, its port refuses connections, which exercises the second
		// failure path.
		server.stop(0);
		try {
			new HttpHelper().fetchText(base + "/pf/get_server_ip.php", context);
			fail("refused connection must throw");
		} catch (IOException expected) {
		}
	}

	@Test
	public void offlineGivesTheNoDataConnectionTextThatMessagePuServiceComparesWithEquals() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (android.net.NetworkInfo info : cm.getAllNetworkInfo()) {
			// Marking every network disconnected makes HttpHelper see no connection at all.
			shadowOf(info).setConnectionStatus(android.net.NetworkInfo.State.DISCONNECTED);
		}
		String text = new HttpHelper().fetchText(base + "/pf/get_server_ip.php", context);
		// assertSame demands the very same string constant, so callers can match it with either
		// equals or ==.
		assertSame("No data connection. Turn off Airplane mode or enable Wifi.", text);
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("content", "x");
		assertSame("No data connection. Turn off Airplane mode or enable Wifi.",
				new HttpHelper().post(base + "/pf/message.php", params, context));
	}

	@Test
	public void postSendsTheFormAndKeepsTheReplyBytesForTheGb2312Reread() throws Exception {
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("contenttype", "1");
		params.put("content", "你好 & bye");
		String result = new HttpHelper().post(base + "/pf/message.php", params, context);
		// The body is decoded once, so the & inside the value appears as-is, and the keys keep
		// their LinkedHashMap insertion order.
		assertEquals("contenttype=1&content=你好 & bye", posted);
		// The send threads re-read the reply this way before JsonParser.parseIdAndContent.
		assertTrue(new String(result.getBytes("iso-8859-1"), "gb2312").contains("好"));
	}
}
