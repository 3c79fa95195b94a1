/*
 * Checks that the video screen hands its playurl extra to its VideoView and that one button
 * toggles playback. The URI is read back through Robolectric's VideoView shadow, so nothing is
 * fetched from the URL.
 */
package com.torvatix.android.centrer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.torvatix.android.centrer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaVideoActivityTest {
	@Test
	public void thePlayUrlIsPlayedAndTheButtonTogglesPlayAndPause() {
		String url = "http://127.0.0.1:1/ia/video/11.mp4";
		MediaVideoActivity media = Robolectric.buildActivity(MediaVideoActivity.class,
				new Intent().putExtra("playurl", url)).setup().get();
		assertEquals(url, shadowOf(media.videoView).getVideoURIString());

		// The same button starts playback on the first press and pauses it on the second, so its
		// action depends on the current state.
		media.findViewById(R.id.playpause).performClick();
		assertTrue(media.videoView.isPlaying());
		media.findViewById(R.id.playpause).performClick();
		assertFalse(media.videoView.isPlaying());
	}
}
