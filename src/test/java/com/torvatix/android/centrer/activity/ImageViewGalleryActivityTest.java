/*
 * Opens the gallery screen for a post made of sub-items: one level-1 text part and two level-2
 * picture URLs on the local test server. It checks that only the pictures become gallery entries
 * and that the text becomes the caption. It then waits for PhotoAdapter to decode a bitmap and for
 * the selected view to show a drawable. Last, it taps download to confirm that the saved file is
 * the picture that was tapped.
 */
package com.torvatix.android.centrer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.adapter.PhotoAdapter;
import com.torvatix.android.centrer.model.ItemInfo2;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ImageViewGalleryActivityTest {
	/**
	 * Builds one part of a post: this test uses level 1 for text and level 2 for a picture, and in
	 * both cases the content goes in the share URL field.
	 */
	private static ItemInfo2 part(int level, String content) {
		ItemInfo2 item = new ItemInfo2();
		item.setLevel(level);
		item.setShareUrl(content);
		return item;
	}

	@Test
	public void thePostsPicturesAreShownInTheGalleryAndSaved() throws Exception {
		AppServer server = AppServer.start(0);
		try {
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
			// a post of text and pictures (contenttype 8), as its parts
			ArrayList<ItemInfo2> parts = new ArrayList<>();
			parts.add(part(1, "今晚的节目"));
			parts.add(part(2, "http://" + server.host() + "/ia/up/1_a.jpg"));
			parts.add(part(2, "http://" + server.host() + "/ia/up/2_b.jpg"));
			ItemInfo2 post = new ItemInfo2();
			post.setLevel(8);
			post.setSubItems(parts);
			// clickindex 1 counts the text part, so it points at the first picture; the gallery is
			// then expected at position 0, as checked below.
			ImageViewGalleryActivity gallery = Robolectric.buildActivity(ImageViewGalleryActivity.class,
					new Intent().putExtra("entity", post).putExtra("clickindex", 1)).setup().get();
			// Two entries, not three: the text part is left out of the adapter.
			assertEquals(2, ((Gallery) gallery.findViewById(R.id.gallery)).getAdapter().getCount());
			assertEquals("今晚的节目", ((TextView) gallery.findViewById(R.id.imageview_gallery_info)).getText().toString());
			assertTrue(Screens.await(() -> PhotoAdapter.lastBitmap != null));
			// The width of 8 matches the server's full picture, so the bitmap is not a scaled-down
			// thumbnail.
			assertEquals(8, PhotoAdapter.lastBitmap.getWidth());

			// the tapped picture (the first) is shown; the save keeps it, not the last one loaded
			Gallery pictures = (Gallery) gallery.findViewById(R.id.gallery);
			assertTrue(Screens.await(() -> ((ImageView) pictures.getSelectedView()).getDrawable() != null));
			assertEquals(0, pictures.getSelectedItemPosition());
			gallery.findViewById(R.id.header_download_btn).performClick();
			assertTrue(new File(Environment.getExternalStorageDirectory(), "data/image/1_a.jpg.jpg").length() > 0);
			// The second picture was loaded by the adapter as well, so its missing file shows the
			// save follows the selected position.
			assertFalse(new File(Environment.getExternalStorageDirectory(), "data/image/2_b.jpg.jpg").exists());
		} finally {
			server.stop();
		}
	}
}
