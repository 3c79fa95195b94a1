/*
 * Shows the application's room list in a ListView paired with an OwnListView letter bar. A
 * LoadContactsThread started in onCreate loads entries while a spinner dialog is showing, and a
 * ContactHandler built with this activity is set as uiHandler before the thread starts. Item
 * clicks and letter selections go to listeners built with this activity. In onResume an overlay
 * TextView is added to the window manager, and onPause removes it, so each resume inflates a fresh
 * one and the two calls must stay paired.
 */
package com.torvatix.android.centrer.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.application.ContantApp;
import com.torvatix.android.centrer.views.OwnListView;

import java.util.ArrayList;

/**
 * The back button finishes the screen; the button held in refreshBtn has the favoriteBtn id and
 * opens MyFaverateActivity.
 */
public class ContactListActivity extends Activity implements View.OnClickListener{
	private Button backBtn;
	private Button refreshBtn;
	ContantApp app = null;
	/**
	 * Holds the application's room list object itself rather than a copy made here.
	 */
	ArrayList contacts = null;
	ListView contactListView;
	TextView loadingOverlay;
	OwnListView ownListView;


	HideRunnable contactAdapter;
	/**
	 * First a plain Handler, then replaced by ContactHandler before the loader thread is started.
	 */
	Handler uiHandler;
	ProgressDialog loadingDialog;

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.backBtn:
			finish();
			break;
		case R.id.favoriteBtn:
			Intent intent = new Intent(getApplicationContext(),MyFaverateActivity.class);
			startActivity(intent);
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contactlist_page);
		app = (ContantApp) this.getApplication();
		contacts = app.getRoomList();
		backBtn = (Button) findViewById(R.id.backBtn);
		refreshBtn = (Button) findViewById(R.id.favoriteBtn);
		backBtn.setOnClickListener(this);
		refreshBtn.setOnClickListener(this);
		 contactListView = (ListView) findViewById(R.id.contactlist);
		 ownListView = (OwnListView) findViewById(R.id.contact_ownListView);
		 ownListView.setListView(contactListView);
		contactAdapter = new HideRunnable(this );
        uiHandler = new Handler();

        loadingDialog = new ProgressDialog(this);
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setMessage("加载中....");
        loadingDialog.setIndeterminate(false);
		// The spinner is shown before the loader thread starts.
		loadingDialog.show();
        uiHandler = new ContactHandler(this);
        new LoadContactsThread(this).start();
        contactListView.setOnItemClickListener(new ContactItemClickListener(this));
        ownListView.setLetterListener(new ScrollPositionListener(this));

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
    @Override
	protected void onPause()
    {
        WindowManager windowManager = (WindowManager) getSystemService(ContactListActivity.WINDOW_SERVICE);
        // Removing the view requires that onResume added it; both use the same window service.
        windowManager.removeView(loadingOverlay);
    	super.onPause();
    }
    
	@Override
	protected void onResume() {

        LayoutInflater inflater = LayoutInflater.from(this);
        // The overlay starts invisible and is neither focusable nor touchable, so it never takes
        // input from the list underneath.
        loadingOverlay = (TextView) inflater.inflate(R.layout.overlay, null);
        loadingOverlay.setVisibility(View.INVISIBLE);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                LayoutParams.TYPE_APPLICATION, LayoutParams.FLAG_NOT_FOCUSABLE
                        | LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);
        WindowManager windowManager = (WindowManager) getSystemService(ContactListActivity.WINDOW_SERVICE);
        windowManager.addView(loadingOverlay, lp);
		super.onResume();
	}
}
