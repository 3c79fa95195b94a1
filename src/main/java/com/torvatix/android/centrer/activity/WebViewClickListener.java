/*
 * Opens WebViewDiaoyongJS, passing the text of the program's proDetail as "url" and a flag of 0.
 * The activity's program and its proDetail must be non-null when clicked, or the call throws.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.view.View;

final class WebViewClickListener implements View.OnClickListener {
	final PrivateMenony activity;

	WebViewClickListener(PrivateMenony activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(activity.getApplicationContext(),
				WebViewDiaoyongJS.class);
		intent.putExtra("url", activity.program.getProDetail().toString());
		intent.putExtra("flag", 0);
		activity.startActivity(intent);
	}
}
