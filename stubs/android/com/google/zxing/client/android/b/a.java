/*
 * Replacement for the result handler of the ZXing Android client (obfuscated name b.a), which no
 * registry serves under these names: the text and type of a result parsed by ZXing core.
 */
package com.google.zxing.client.android.b;

import android.app.Activity;

import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;

public final class a {
	private final ParsedResult result;

	public a(Activity activity, ParsedResult result) {
		this.result = result;
	}

	/** The text to show, without carriage returns. */
	public CharSequence a() {
		return result.getDisplayResult().replace("\r", "");
	}

	/** The kind of result (URI, text, ...). */
	public ParsedResultType b() {
		return result.getType();
	}
}
