/*
 * Registers IndexReceiver and HomeReceiver on the Robolectric application with a handler on the
 * main looper, sends each receiver its broadcast and checks the Message the receiver hands on. The
 * send helper delivers the broadcast, idles the main looper so the posted message is handled, and
 * returns the last copy the handler recorded. Each assertion therefore reads the result of the
 * send just before it.
 */
package com.torvatix.android.centrer.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The sync and home broadcasts reach the screens' handlers in the codes they switch on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReceiverForwardingTest {
	private final List<Message> received = new ArrayList<Message>();
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Message.obtain(msg) keeps a copy, because the looper recycles the original once
			// handleMessage returns and its fields would then be cleared or reused.
			received.add(Message.obtain(msg));
		}
	};
	private final Application app = RuntimeEnvironment.getApplication();

	private Message send(Intent intent) {
		app.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
		// If the receiver posted nothing, this returns the earlier message again, or throws
		// IndexOutOfBoundsException when the list is still empty.
		return received.get(received.size() - 1);
	}

	@Test
	public void indexBroadcastBecomesTheGameHomeDataCode() {
		app.registerReceiver(new IndexReceiver(handler), new IntentFilter("com.torvatix.android.index.receiver"));

		Message proads = send(new Intent("com.torvatix.android.index.receiver")
				.putExtra("datatype", "5").putExtra("proadid", "12"));
		assertEquals(5, proads.what);
		assertEquals(12, proads.arg2);

		Message offline = send(new Intent("com.torvatix.android.index.receiver").putExtra("netcheck", false));
		assertEquals(Boolean.FALSE, offline.getData().get("netcheck"));
		assertEquals(-1, offline.what);
	}

	@Test
	public void homeBroadcastRefreshesBadgesOrSwitchesTab() {
		app.registerReceiver(new HomeReceiver(handler), new IntentFilter("com.torvatix.android.home.receiver"));

		Message refresh = send(new Intent("com.torvatix.android.home.receiver").putExtra("datatype", "0"));
		assertEquals(0, refresh.what);
		assertEquals(0, refresh.arg1);

		Message tab = send(new Intent("com.torvatix.android.home.receiver").putExtra("tabset", 2));
		assertEquals(0, tab.what);
		assertEquals(2, tab.arg1);
	}
}
