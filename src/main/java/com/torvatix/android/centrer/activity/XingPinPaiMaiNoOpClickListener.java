/*
 * Click handler for XingPinPaiMai whose click does nothing, so setting it has no visible effect.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

final class XingPinPaiMaiNoOpClickListener implements View.OnClickListener
{
	final XingPinPaiMai activity;

	XingPinPaiMaiNoOpClickListener( XingPinPaiMai activity )
	{
		this.activity = activity;
	}

	public final void onClick( View view )
	{
	}
}
