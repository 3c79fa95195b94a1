/*
 * Splits a jid at its first slash or its first @ and keeps the part before it. normalize drops the
 * resource and lower-cases, so "Bob@Host/phone" becomes "bob@host". Input with no separator comes
 * back unchanged.
 */
package com.torvatix.android.centrer.util;

/**
 * 分割工具类
 * 
 */
public final class SplitUtils {

	/** 处理字符分割 */
	public final static String beforeSlash(String splitStr) {
		return splitStr.split("/")[0];
	}

	public final static String beforeAt(String splitStr) {
		return splitStr.split("@")[0];
	}

	/** Jid (or its name part) as the friend tables keep it: no resource, lower case. */
	public final static String normalize(String jid) {
		return beforeSlash(jid).toLowerCase();
	}
}
