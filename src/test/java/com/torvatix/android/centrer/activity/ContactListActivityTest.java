/*
 * Checks the program picker. A program placed in the application's room list is listed, and a tap
 * on it finishes the screen with result code 21 and the program as a serializable "program" extra.
 * The second test only checks that the letter bar takes a tap and draws with no letters set,
 * without throwing.
 */
package com.torvatix.android.centrer.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.application.ContantApp;
import com.torvatix.android.centrer.model.UserProfile2;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Program picker: a tap hands the program back with result 21. */
@RunWith(RobolectricTestRunner.class)
public class ContactListActivityTest {

	@Test
	public void tappingAProgramReturnsIt() throws Exception {
		UserProfile2 program = new UserProfile2();
		program.setUserId(7);
		program.setAddress("新闻联播");
		// A loopback URL keeps the logo load off the network.
		program.setPhone("http://127.0.0.1:9/ia/p.png");
		// A raw list, as setRoomList takes one; the program is its only entry, so row 0 is this
		// program.
		ArrayList rooms = new ArrayList();
		rooms.add(program);
		((ContantApp) RuntimeEnvironment.getApplication()).setRoomList(rooms);

		ContactListActivity activity = Robolectric.buildActivity(ContactListActivity.class).setup().get();
		// The adapter is set after background work. The loop sleeps and idles the main looper up
		// to 50 times, about 2.5 seconds, before the list is used.
		for (int i = 0; i < 50 && ((ListView) activity.findViewById(R.id.contactlist)).getAdapter() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		ListView list = (ListView) activity.findViewById(R.id.contactlist);
		shadowOf(list).performItemClick(0);
		ShadowActivity shadow = shadowOf(activity);
		assertEquals(21, shadow.getResultCode());
		assertEquals("新闻联播", ((UserProfile2) shadow.getResultIntent().getSerializableExtra("program")).getAddress());
	}

	@Test
	public void theLetterBarTakesATapAndIsDrawnWithNoLetters() {
		ContactListActivity activity = Robolectric.buildActivity(ContactListActivity.class).setup().get();
		long now = SystemClock.uptimeMillis();
		// A down and an up at the same spot make a tap on the letter bar; the drawing below then
		// runs onDraw on a 20 by 200 bitmap. The test passes if neither step throws.
		activity.ownListView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		activity.ownListView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
		activity.ownListView.draw(new Canvas(Bitmap.createBitmap(20, 200, Bitmap.Config.ARGB_8888)));
	}
}
