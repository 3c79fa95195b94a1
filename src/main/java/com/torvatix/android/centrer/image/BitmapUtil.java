/*
 * Fetches an image over HTTP and decodes it into a Bitmap, returning null on any failure.
 */
package com.torvatix.android.centrer.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.http.AndroidHttpClient;
import android.os.Build;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

import com.torvatix.android.core.config.AppConfig;

public final class BitmapUtil {

	public static Bitmap download(String url) {
		if (!url.contains("imei=")) {
			url = url + (url.contains("?") ? "&" : "?")
					+ "imei=" + AppConfig.imei + "&"
					+ "area=" + AppConfig.area + "&"
					+ "userid=" + AppConfig.loginState;
		}
		HttpClient client = null;
		HttpGet getRequest = null;
		try
		{
			getRequest = new HttpGet(url);
			// The user agent is the device model with spaces replaced by underscores.
			client = AndroidHttpClient.newInstance(Build.MODEL.replaceAll(" ", "_"));
			HttpResponse response = client.execute(getRequest);
			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode != 200) {
				Log.w("ImageDownloader", "Error " + statusCode + " while retrieving bitmap from " + url);
				return null;
			}

			HttpEntity entity = response.getEntity();
			if (entity == null) {return null;}

			InputStream inputStream = null;
			try
			{
				inputStream = entity.getContent();
				
				// FlushedInputStream is passed to BitmapFactory so that skip keeps advancing when
				// the raw stream skips zero bytes.
				return BitmapFactory.decodeStream(new FlushedInputStream(inputStream));
			}
			finally
			{
				if (inputStream != null) {inputStream.close();}
				// Runs even when decoding fails, so the stream is closed and the entity is
				// consumed before the client closes.
				entity.consumeContent();
			}
		} catch (IOException e) {
			// Each failure path aborts the request, logs, and returns null; the outer finally
			// still closes the client.
			if (getRequest != null) {
				getRequest.abort();
			}
			Log.w("ImageGetForHttp", "I/O error while retrieving bitmap from " + url, e);
			return null;
		} catch (IllegalStateException e) {
			if (getRequest != null) {
				getRequest.abort();
			}
			Log.w("ImageGetForHttp", "Incorrect URL: " + url);
			return null;
		} catch (Exception e) {
			if (getRequest != null) {
				getRequest.abort();
			}
			Log.w("ImageGetForHttp", "Error while retrieving bitmap from " + url, e);
			return null;
		} finally {
			if ((client instanceof AndroidHttpClient)) {
				((AndroidHttpClient) client).close();
			}
		}
	}
}
