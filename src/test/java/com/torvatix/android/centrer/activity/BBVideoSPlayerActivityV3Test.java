/*
 * Opens BBVideoSPlayerActivityV3 twice in one process on a video served by a local AppServer. Each
 * time it checks that the screen plays the local cache file, that the cache holds the start of the
 * served file, and that going back deletes it. The looper runs in PAUSED mode, so posted work
 * happens only when the test lets it run.
 */
package com.torvatix.android.centrer.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.torvatix.android.centrer.video.CacheDirectory;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BBVideoSPlayerActivityV3Test {
	@Test
	public void eachVideoOpenedIsCachedAndTheCachedFilePlayed() throws Exception {
		AppServer server = AppServer.start(0);
		try {
			// two openings one after the other: the second caching in the same process plays too
			for (int opening = 0; opening < 2; opening++) {
				String url = "http://" + server.host() + "/ia/video/11.mp4";
				BBVideoSPlayerActivityV3 player;
				// the server holds its answers until the screen is up and listens for the end of the caching
				synchronized (server) {
					// The lock on server is released when setup returns, so the held answers go
					// out after that.
					player = Robolectric.buildActivity(BBVideoSPlayerActivityV3.class, new Intent().putExtra("playurl", url)).setup().get();
				}
				String cache = CacheDirectory.getCachePath() + "/cache.mp4";
				assertTrue(Screens.await(() -> shadowOf(player.videoView).getVideoPath() != null));
				assertEquals(cache, shadowOf(player.videoView).getVideoPath());
				// the controller is tied to the view as the real VideoView does (its stand-in does not); then the player is ready
				player.mediaController.setMediaPlayer(player.videoView);
				player.mediaController.setAnchorView(player.videoView);
				// The prepared callback is called by hand; it must start playback and set the
				// status text.
				shadowOf(player.videoView).getOnPreparedListener().onPrepared(null);
				assertTrue(player.videoView.isPlaying());
				assertEquals("影片播放中", player.statusText.getText().toString());

				byte[] video;
				try (InputStream in = new URL(url).openStream()) {
					video = in.readAllBytes();
				}
				// the head of the file: as many bytes as the moov box holds, and 3 KB more
				byte[] cached = Files.readAllBytes(Paths.get(cache));
				// 8073 bytes in all, matching the first 8073 bytes of the served file.
				assertEquals(4000 + 3072 + 1, cached.length);
				assertArrayEquals(Arrays.copyOf(video, cached.length), cached);

				// Going back must delete the cache file and finish the screen, so the next pass
				// starts with none.
				player.onBackPressed();
				assertTrue(!Files.exists(Paths.get(cache)) && player.isFinishing());
			}
		} finally {
			server.stop();
		}
	}
}
