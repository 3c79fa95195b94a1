/*
 * Shows the agreement layout and wires its agree button to AgreementCloseListener, which is given
 * this activity; the screen keeps no state and sets no result for its caller.
 */
package com.torvatix.android.centrer.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import com.torvatix.android.centrer.R;

/**
 * Terms screen opened from the registration form (AgreementClickListener); its button closes it.
 */
public class AgreementActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.agreement);
		Button agreeButton = (Button) findViewById(R.id.agree_bt);
		agreeButton.setOnClickListener(new AgreementCloseListener(this));
	}
}
