/*
 * Tests the big-picture reader against the local test server. The imageUri extra carries an img
 * tag that wraps a thumbnail URL. The test waits for the image view to get a drawable and checks
 * that the full picture, not the thumbnail, was shown and kept in the file cache. It then taps the
 * header download button and checks that a copy was written to external storage. Storage is first
 * reported as mounted with free blocks, because both the cache and the saved copy need it.
 */
package com.torvatix.android.centrer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.image.FileImageCache;
import com.torvatix.android.core.config.AppConfig;

import java.io.File;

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
public class ImageViewBigReaderTest {
	@Test
	public void theFullImageIsFetchedThroughTheFileCacheShownAndSaved() throws Exception {
		AppServer server = AppServer.start(0);
		try {
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
			// the screen size, as the start screen stores it
			AppConfig.screenWidth = 480;
			AppConfig.screenHeight = 800;
			// The extra names the thumbnail, pic_5.thumbnail.jpg, so the checks below can tell
			// whether the reader fetched the full picture instead.
			ImageViewBigReader reader = Robolectric.buildActivity(ImageViewBigReader.class, new Intent()
					.putExtra("imageUri", "<img>http://" + server.host() + "/ia/pic_5.thumbnail.jpg</img>")).setup().get();
			assertTrue(Screens.await(() -> reader.imageView.getDrawable() != null));
			// the server's 8x8 picture, the full one, kept in the file cache
			assertEquals(8, ((BitmapDrawable) reader.imageView.getDrawable()).getBitmap().getWidth());
			// The cached name is pic_5.jpg, with the .thumbnail part of the requested name
			// dropped, which shows the full picture was fetched.
			assertTrue(new File(FileImageCache.getCacheDir(), "pic_5.jpg").exists());

			reader.findViewById(R.id.header_download_btn).performClick();
			// The saved copy adds a second .jpg to the cached name; a length above zero proves
			// bytes were written, not only an empty file created.
			assertTrue(new File(Environment.getExternalStorageDirectory(), "data/image/pic_5.jpg.jpg").length() > 0);
		} finally {
			// Stopping in finally keeps a failed assertion from leaving the server running.
			server.stop();
		}
	}
}
