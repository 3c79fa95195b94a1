/*
 * Holds a reference to a XingPinPaiMai activity and nothing else.
 */
package com.torvatix.android.centrer.activity;

public final class XingPinPaiMaiHolder
{
	final XingPinPaiMai activity;

	protected XingPinPaiMaiHolder( XingPinPaiMai activity ){
		this.activity = activity;
	}
}
