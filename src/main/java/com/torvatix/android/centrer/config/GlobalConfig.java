/*
 * Process-wide static settings: the connection, the server domain, the user card and a voice file
 * directory.
 */
package com.torvatix.android.centrer.config;

import android.os.Environment;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smackx.packet.VCard;

public final class GlobalConfig {
    public static final String voiceDirectory;
    public static XMPPConnection xmppConnection = null;
    public static String serverDomain = "sample.example";
    public static VCard userVCard = null;

    static {
        // Computed once, when the class loads, from the external storage directory at that moment.
        voiceDirectory = Environment.getExternalStorageDirectory() + "/data/sample/voice/";
    }
}
