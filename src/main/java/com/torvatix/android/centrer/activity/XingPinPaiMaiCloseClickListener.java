/*
 * Click handler that closes the XingPinPaiMai screen by finishing the activity.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

final class XingPinPaiMaiCloseClickListener implements View.OnClickListener
{
	final XingPinPaiMai activity;

	XingPinPaiMaiCloseClickListener( XingPinPaiMai activity )
	{
		this.activity = activity;
	}

	public final void onClick( View view )
	{
		this.activity.finish();
	}
}
