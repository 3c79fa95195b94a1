/*
 * WebView download hook for WebViewShangCheng; it does no download itself but hands the URL to
 * whichever app resolves an ACTION_VIEW intent for it.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * A link the mall page cannot show (a file to download) is handed to the system, which downloads it.
 */
final class WebDownloadListener implements DownloadListener {
	final WebViewShangCheng activity;

	WebDownloadListener(WebViewShangCheng activity) {
		this.activity = activity;
	}

	@Override
	public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		// Only the URL is passed on; the user agent, content disposition, MIME type and length are
		// ignored.
		this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
