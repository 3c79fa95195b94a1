package com.torvatix.android.centrer.image;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Wraps the HTTP body for BitmapFactory, so skip returns fewer than n bytes only at end of stream.
 */
final class FlushedInputStream extends FilterInputStream {
	public FlushedInputStream(InputStream inputStream) {
		super(inputStream);
	}

	// When the underlying stream skips nothing, read one byte to tell progress from end of stream.
	@Override
	public final long skip(long n) throws IOException {
		long totalBytesSkipped;
		long bytesSkipped;
		for (totalBytesSkipped = 0L; totalBytesSkipped < n; totalBytesSkipped += bytesSkipped) {
			bytesSkipped = in.skip(n - totalBytesSkipped);
			if (bytesSkipped == 0L) {
				if (read() < 0) {
					break;
				}
				bytesSkipped = 1L;
			}
		}
		return totalBytesSkipped;
	}
}
