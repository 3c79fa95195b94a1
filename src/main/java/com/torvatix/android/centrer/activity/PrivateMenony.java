/*
 * Shows a WinPrize passed in the "programid" extra: its poster is scaled to the screen width, its
 * note becomes the description, and play and download buttons are shown only when the item has a
 * detail or buy URL. The extra must be present and have a non-null note, since onCreate calls its
 * getters without checks.
 */
package com.torvatix.android.centrer.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.image.LegacyImageLoader;
import com.torvatix.android.centrer.model.WinPrize;
import com.torvatix.android.core.config.AppConfig;

public class PrivateMenony extends Activity{

	private Button playButton;
	private Button downloadButton;
	private TextView descriptionText;
	private ImageView posterImage;
	private Button backButton;
	WinPrize program;
	
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.private_menony_view);
	program = (WinPrize) getIntent().getSerializableExtra("programid");
	playButton = (Button) findViewById(R.id.vlei_btn_1);
	downloadButton = (Button) findViewById(R.id.vlei_btn_3);
	descriptionText = (TextView) findViewById(R.id.vlei_intro);
	posterImage = (ImageView) findViewById(R.id.prize_icon_image);
	posterImage.setTag(program.getPicUrl());
	android.view.ViewGroup.LayoutParams params = posterImage.getLayoutParams();
	// Keeps an 800:530 aspect ratio against the screen width, for example 1080 wide gives 715
	// high.
	params.height = AppConfig.screenWidth*530/800;
	program.getPicUrl();
	
	 {
		LegacyImageLoader.display(posterImage,1,this,0);
		   LegacyImageLoader.refreshPending();
		
	}
	// Stored notes contain the two characters backslash and n, which become real line breaks here.
	descriptionText.setText(program.getNote().replace("\\n", "\n"));
	backButton = (Button) findViewById(R.id.main_back_btn);
	backButton.setOnClickListener(new CloseClickListener2(this));
	// Hidden buttons use INVISIBLE, so they keep their layout space; their listeners are still
	// attached.
	if(program.getProDetail() ==null||program.getProDetail().equals(""))
	{
		playButton.setVisibility(View.INVISIBLE);
	}
	playButton.setOnClickListener(new WebViewClickListener(this));
	if( program.getBuyUrl() == null||program.getBuyUrl().equals(""))
	{
		downloadButton.setVisibility(View.INVISIBLE);
	}
	downloadButton.setOnClickListener(new PrivateMenuOpenWebListener(this));
}
}
