/*
 * Wraps one private raw HashMap named entries, created empty.
 */
package com.torvatix.android.centrer.image;

import java.util.HashMap;

public final class ImageStore {

	private HashMap entries = new HashMap();
}
