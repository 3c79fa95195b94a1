package org.jivesoftware.smack;

import android.content.Context;

import org.jivesoftware.smack.provider.ProviderManager;

/**
 * Stand-in for the app's short name of the Smack set-up call made before each login: loads
 * Smack's configuration (the start-up classes of META-INF/smack-config.xml: service discovery,
 * rooms, reconnection…) and the packet providers of smack and smackx (META-INF/smack.providers:
 * muc, search, offline, delay, vcard, disco…).
 */
public class aw {

	public static void a(Context context) {
		SmackConfiguration.getVersion();
		ProviderManager.getInstance();
	}
}
