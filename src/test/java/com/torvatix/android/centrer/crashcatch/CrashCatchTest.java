/*
 * Checks the app's crash handler. A JDK HttpServer on a free local port receives the report
 * through crashcatch.host, and the test hands an exception straight to the default uncaught
 * handler. It then takes the decoded form body from a queue and polls for the crash toast, and it
 * restores any previous host property afterwards.
 */
package com.torvatix.android.centrer.crashcatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.application.ContantApp;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CrashCatchTest {
    @Test
    public void uncaughtExceptionIsPostedToTheReportServer() throws Exception {
        // The server thread hands each decoded body to the test through this queue, and poll with
        // a timeout lets the test wait for the asynchronous post.
        BlockingQueue<String> posts = new ArrayBlockingQueue<>(4);
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ia/servlet/ExceptionServlet", exchange -> {
            // The body is URL-decoded once, so the assertions can match plain text such as
            // "IllegalStateException: boom".
            posts.add(URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"), "UTF-8"));
            // A length of -1 sends the 200 status with no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        // The previous value is saved so the finally block can put it back.
        String host = System.getProperty("crashcatch.host");
        System.setProperty("crashcatch.host", "127.0.0.1:" + server.getAddress().getPort());
        try {
            // The manifest's application is CrashCatch, and the screens' casts need a ContantApp.
            assertTrue(RuntimeEnvironment.getApplication() instanceof CrashCatch);
            assertTrue(RuntimeEnvironment.getApplication() instanceof ContantApp);
            // Calling the handler directly, rather than throwing, keeps the test thread alive to
            // check the results.
            Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
            String report = posts.poll(10, TimeUnit.SECONDS);
            // The report must begin with the fixed formkey field followed by stack_trace.
            assertTrue(report, report.startsWith("formkey=dGluLVNxdTctMWxJbF9Da3YyYktRRGc6MQ&stack_trace="));
            assertTrue(report, report.contains("IllegalStateException: boom"));
            // the toast text i() names
            String toast = null;
            // The toast may appear only after the post, from another thread, so the test polls up
            // to 50 times at 100 ms, about five seconds.
            for (int i = 0; i < 50 && toast == null; i++) {
                toast = ShadowToast.getTextOfLatestToast();
                Thread.sleep(100);
            }
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.crash_toast_text), toast);
        } finally {
            server.stop(0);
            if (host != null) {
                System.setProperty("crashcatch.host", host);
            }
        }
    }
}
