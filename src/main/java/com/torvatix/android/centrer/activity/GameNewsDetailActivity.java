/*
 * Shows a single GameNews passed as the serializable extra "GameNewsDetailActivity": its title,
 * formatted time, content and an optional picture loaded through ImageLoader.
 */
package com.torvatix.android.centrer.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.image.ImageLoader;
import com.torvatix.android.centrer.model.GameNews;
import com.torvatix.android.centrer.util.TimeUtils;

public class GameNewsDetailActivity extends Activity {
	private RelativeLayout titleBar;
	private Button backButton,secondButton;
	private TextView titleText;
	private TextView newsTitle;
	private TextView newsTime;
	private TextView contentView;
	private ImageView imageView;
	private GameNews news;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.game_news_detail);
		
		newsTitle = (TextView) findViewById(R.id.news_detail_title);
		newsTime = (TextView) findViewById(R.id.news_detail_time);
		contentView = (TextView) findViewById(R.id.news_detail_content);
		imageView = (ImageView) findViewById(R.id.news_detail_imageview);
	
		titleBar = (RelativeLayout)findViewById(R.id.titlebar_news);
		backButton = (Button)titleBar.findViewById(R.id.back_button);
		secondButton = (Button)titleBar.findViewById(R.id.second_title_text);
		titleText = (TextView)titleBar.findViewById(R.id.title_text);
		
		secondButton.setVisibility(View.GONE);
		titleText.setText("系统消息");
		
		backButton.setOnClickListener(new GameNewsDetailBackClickListener(GameNewsDetailActivity.this));
		secondButton.setOnClickListener(new GameNewsDetailNoOpClickListener(GameNewsDetailActivity.this));
		
		// The extra is required, because its fields are read on the next lines.
		news =  (GameNews) getIntent().getSerializableExtra("GameNewsDetailActivity");
		newsTitle.setText(news.getTitle());
		newsTime.setText(TimeUtils.formatMessageTime(news.getTime()));
		// Turns the two-character text backslash-n into real line breaks; for example, content
		// a\nb is shown as "a" and "b" on two lines.
		contentView.setText(news.getContent().replace("\\n", "\n"));
		String logoPath = news.getPicUrl();
		// A null or empty picture path hides the image view. Otherwise the path is set as the
		// view's tag before ImageLoader.display and refreshPending are called.
		if (logoPath != null && !logoPath.equals("") && logoPath.length() > 0) {
			imageView.setTag(logoPath);
			ImageLoader.display(logoPath, imageView, 0, this, 1, -1);
			ImageLoader.refreshPending();
		} else {
			imageView.setVisibility(View.GONE);
		}
	}

}
