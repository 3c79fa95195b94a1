/*
 * Five-page introduction shown with a ViewPager; only the last page has an enter button, and its
 * click is handled by WhatsnewToWelcomeListener. Before the pages are set up, it deletes an
 * existing local database file through DatabaseOpener.deleteDatabase. WhatsnewPageChangeListener
 * gets the activity so it can reach the five page-dot images.
 */
package com.torvatix.android.centrer.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.db.DatabaseOpener;

import java.util.ArrayList;

public class Whatsnew extends Activity {
	private ViewPager pager;
	/**
	 * Package-private so WhatsnewPageChangeListener, which receives this activity, can update the
	 * dots.
	 */
	ImageView pageDot1;
	ImageView pageDot2;
	ImageView pageDot3;
	ImageView pageDot4;
	ImageView pageDot5;
	/**
	 * Holds the result of the delete, or true when there was no file to delete.
	 */
	private boolean dbReady = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.whatsnewpager);

		LayoutInflater localLayoutInflater = LayoutInflater.from(this);
		View localviewpage1 = localLayoutInflater.inflate(R.layout.view1, null);
		View localviewpage2 = localLayoutInflater.inflate(R.layout.view2, null);
		View localviewpage3 = localLayoutInflater.inflate(R.layout.view3, null);
		View localviewpage4 = localLayoutInflater.inflate(R.layout.view4, null);
		View localviewpage5 = localLayoutInflater.inflate(R.layout.view5, null);

		Button localbutton = (Button) localviewpage5
				.findViewById(R.id.buttonEnter);

		// When a database file with this name already exists, it is deleted.
		if (getApplication().getDatabasePath("cctvcenter.db.sqlite3").exists()) {
			new DatabaseOpener(this);
			dbReady = DatabaseOpener.deleteDatabase(this);
			localbutton.setEnabled(dbReady);
		} else {
			dbReady = true;
			localbutton.setEnabled(dbReady);
		}

		localbutton.setEnabled(true);

		pager = (ViewPager) findViewById(R.id.pager_whatsnew);
		pager.setOnPageChangeListener(new WhatsnewPageChangeListener(this));
		pageDot1 = (ImageView) findViewById(R.id.auide_page_1);
		pageDot2 = (ImageView) findViewById(R.id.auide_page_2);
		pageDot3 = (ImageView) findViewById(R.id.auide_page_3);
		pageDot4 = (ImageView) findViewById(R.id.auide_page_4);
		pageDot5 = (ImageView) findViewById(R.id.auide_page_5);

		localbutton.setOnClickListener(new WhatsnewToWelcomeListener(this));

		// The order of this list sets the page order, so view5 with the enter button is the last
		// page.
		ArrayList localArrayList = new ArrayList();
		localArrayList.add(localviewpage1);
		localArrayList.add(localviewpage2);
		localArrayList.add(localviewpage3);
		localArrayList.add(localviewpage4);
		localArrayList.add(localviewpage5);

		WhatsnewPagerAdapter pagerAdapter = new WhatsnewPagerAdapter(this,
				localArrayList);
		pager.setAdapter(pagerAdapter);
	}
}
