/*
 * Robolectric tests of the QR scanner screen. Each scan renders text into a QR image, points the
 * camera at that image through the camera.image system property, starts CaptureActivity and waits
 * for a result. The first case checks that a program link opens the program screen with the id
 * from the link. The second checks that any other link is first shown in a dialog and then opened
 * in the in-app web screen.
 */
package com.torvatix.android.centrer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.qrcode.QRCodeWriter;
import com.torvatix.android.centrer.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Native graphics mode makes Robolectric draw and read bitmaps with real pixel data, which
 * decoding the pictured code depends on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureActivityTest {
	/** Points the camera at a QR code of text, opens the scanner and waits until the screen acts on the code. */
	private static CaptureActivity scan(String text) throws Exception {
		File png = File.createTempFile("code", ".png");
		javax.imageio.ImageIO.write(toImage(text), "png", png);
		// Set before the activity is built; it is a JVM-wide property, so each scan overwrites the
		// path the previous scan left.
		System.setProperty("camera.image", png.getPath());
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
		// Calls the surface callback directly on the preview view's holder to start the camera and
		// decoding.
		capture.surfaceCreated(((SurfaceView) capture.findViewById(R.id.preview_view)).getHolder());
		// Fails the test if currentResult is still null when Screens.await gives up.
		assertTrue(Screens.await(() -> capture.currentResult != null));
		return capture;
	}

	private static java.awt.image.BufferedImage toImage(String text) throws Exception {
		// Encodes at 200x200 so the matrix maps one-to-one onto the image's pixels.
		com.google.zxing.common.BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
		java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(200, 200, java.awt.image.BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 200; x++) {
			for (int y = 0; y < 200; y++) {
				// Set bits become black (0) and clear bits white (0xFFFFFF) in the RGB image.
				img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
			}
		}
		return img;
	}

	@Test
	public void scannedCodeOpensTheProgramOrOffersTheLink() throws Exception {
		// A link with path /m/item.html and query 11 starts LeaveMessageActivity3 directly,
		// carrying 11 as the programid extra.
		Intent program = shadowOf(scan("http://media.portal.example/m/item.html?11")).getNextStartedActivity();
		assertEquals(LeaveMessageActivity3.class.getName(), program.getComponent().getClassName());
		assertEquals("11", program.getStringExtra("programid"));

		// Any other link is not opened at once: the screen shows a dialog whose message is the
		// URL.
		CaptureActivity capture = scan("http://elsewhere.example/page");
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("http://elsewhere.example/page", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the work posted by the click before the started activity is
		// read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Intent browser = shadowOf(capture).getNextStartedActivity();
		assertEquals(WebViewDiaoyongJS.class.getName(), browser.getComponent().getClassName());
		assertEquals("http://elsewhere.example/page", browser.getStringExtra("url"));
	}
}
