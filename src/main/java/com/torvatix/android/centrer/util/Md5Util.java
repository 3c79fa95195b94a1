/*
 * Returns the MD5 digest of text as 32 lowercase hex characters, or "" when MD5 is not available.
 */
package com.torvatix.android.centrer.util;

import java.security.MessageDigest;

/**
 * Md5工具类.
 * 
 * 
 */
public final class Md5Util {

    /**
     * 获取明文的md5加密字符串
     * @param text
     * @return
     */
    public static String md5(String text) {
        MessageDigest msgDigest = null;
        try {
            msgDigest = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        char[] ch = text.toCharArray();
        byte[] byte4 = new byte[ch.length];
        for (int i = 0; i < ch.length; i++) {
            // Only the low 8 bits of each char are hashed, so characters above U+00FF are not
            // hashed as their UTF-8 bytes.
            byte4[i] = (byte) ch[i];
        }
        byte[] md5Bytes = msgDigest.digest(byte4);
        StringBuffer hexstr = new StringBuffer();
        int shortstr = 0;
        for (int i = 0; i < md5Bytes.length; i++) {
            shortstr = md5Bytes[i] & 0xFF;
            // Pads values below 16 to two digits; for example 0x0A becomes "0a".
            if (shortstr < 16) {
                hexstr.append("0");
            }
            hexstr.append(Integer.toHexString(shortstr));
        }
        return hexstr.toString();
    }
}
