/*
 * Checks that ChatListAdapter builds a row from the item now at a position after an older message
 * is inserted at the front of the shared list. The list is the one passed to the adapter, so the
 * insertion changes what the adapter sees without any further call.
 */
package com.torvatix.android.centrer.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.ItemInfo2;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The room's message list, as the room hands its messages to it. */
@RunWith(RobolectricTestRunner.class)
public class ChatListAdapterTest {

	/**
	 * A level-8 item whose sub-items are level-1 parts, each holding one line as its share URL;
	 * incoming items are editable with an empty owner, and the user's own items have owner "0%".
	 */
	static ItemInfo2 composite(boolean incoming, String... lines) {
		ItemInfo2 item = new ItemInfo2();
		item.setLevel(8);
		item.setEditable(incoming);
		item.setOwner(incoming ? "" : "0%");
		ArrayList<ItemInfo2> parts = new ArrayList<ItemInfo2>();
		for (String line : lines) {
			ItemInfo2 part = new ItemInfo2();
			part.setLevel(1);
			part.setShareUrl(line);
			parts.add(part);
		}
		item.setSubItems(parts);
		return item;
	}

	@Test
	public void aPrependedHistoryPageGetsRowsBuiltForItsOwnItems() {
		Activity room = Robolectric.buildActivity(Activity.class).setup().get();
		ListView list = new ListView(room);
		ArrayList<ItemInfo2> messages = new ArrayList<ItemInfo2>();
		messages.add(composite(true, "first", "second"));
		ChatListAdapter adapter = new ChatListAdapter(room, messages, new Handler(), list);
		// Row 0 is built once for the incoming two-line item before the insertion.
		adapter.getView(0, null, list);

		// an older page goes in at the top, as ChatMessageHandler2 does: my own upload is now row 0
		messages.add(0, composite(false, "mine"));
		// Row 0 is now the user's own one-line upload; it must not reuse the parts of the item
		// that used to sit there.
		View row = adapter.getView(0, null, list);
		// The badge layout is expected on the user's own message row.
		assertNotNull(row.findViewById(R.id.badge_layout));
		LinearLayout content = (LinearLayout) row.findViewById(R.id.contact_content);
		// Only one child, holding "mine", shows that the two lines of the old item did not leak
		// into the new row.
		assertEquals(1, content.getChildCount());
		assertEquals("mine", ((TextView) content.getChildAt(0)).getText().toString());
		// The old item has moved to position 1 and still shows its second line as child 1.
		assertEquals("second", ((TextView) ((LinearLayout) adapter.getView(1, null, list)
				.findViewById(R.id.contact_content)).getChildAt(1)).getText().toString());
	}
}
