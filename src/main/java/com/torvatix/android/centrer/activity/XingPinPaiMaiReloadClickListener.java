/*
 * Click handler that reloads the current page in the activity's webView.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

final class XingPinPaiMaiReloadClickListener implements View.OnClickListener
{
	final XingPinPaiMai activity;

	XingPinPaiMaiReloadClickListener( XingPinPaiMai activity )
	{
		this.activity = activity;
	}

	public final void onClick( View view )
	{
		this.activity.webView.reload();
	}
}
