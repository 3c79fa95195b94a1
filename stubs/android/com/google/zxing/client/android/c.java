/*
 * Stand-in for the capture handler of the ZXing Android client (obfuscated name c), which no
 * registry serves under these names. It decodes the camera's frame with ZXing core on a worker
 * thread and hands a result to the scanning screen's handleDecode(Result, Bitmap) on the main
 * thread (by name, since outside code cannot name the app's screen); restart_preview decodes again.
 */
package com.google.zxing.client.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.torvatix.android.centrer.R;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

public final class c extends Handler {
	private final Activity activity;
	private final com.google.zxing.client.android.a.d cameraManager;
	private final MultiFormatReader reader = new MultiFormatReader();
	private volatile boolean running = true;

	public c(Activity activity, Collection decodeFormats, String characterSet,
			com.google.zxing.client.android.a.d cameraManager) {
		super(Looper.getMainLooper());
		this.activity = activity;
		this.cameraManager = cameraManager;
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		if (decodeFormats != null && !decodeFormats.isEmpty()) {
			hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		}
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		reader.setHints(hints);
		decodeFrame();
	}

	private void decodeFrame() {
		final Bitmap frame = cameraManager.b();
		if (frame == null) {
			return;
		}
		new Thread(new Runnable() {
			public void run() {
				int width = frame.getWidth(), height = frame.getHeight();
				int[] pixels = new int[width * height];
				frame.getPixels(pixels, 0, width, 0, 0, width, height);
				try {
					Result result = reader.decodeWithState(
							new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
					if (running) {
						Message.obtain(c.this, R.id.decode_succeeded, result).sendToTarget();
					}
				} catch (ReaderException e) {
					Log.d("CaptureHandler", "no code in the frame");
				}
			}
		}, "decode").start();
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == R.id.decode_succeeded) {
			Bitmap frame = cameraManager.b();
			try {
				activity.getClass().getMethod("handleDecode", Result.class, Bitmap.class).invoke(activity,
						message.obj, frame == null ? null : frame.copy(Bitmap.Config.ARGB_8888, true));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		} else if (message.what == R.id.mobile_restart_preview) {
			decodeFrame();
		}
	}

	/** Stops: pending messages are dropped. */
	public void a() {
		running = false;
		removeCallbacksAndMessages(null);
	}
}
