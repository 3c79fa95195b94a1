/*
 * Click handler that moves the activity's webView one page back in its history.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

final class XingPinPaiMaiBackClickListener implements View.OnClickListener
{
	final XingPinPaiMai activity;

	XingPinPaiMaiBackClickListener( XingPinPaiMai activity )
	{
		this.activity = activity;
	}

	public final void onClick( View view )
	{
		this.activity.webView.goBack();
	}
}
