/*
 * Base click handler for forum banner lists, where subclasses supply the banner list and program
 * id on each tap. onItemClick finds the tapped banner, takes its image name for the statistics
 * tags, and sends a logged-out user to LoginActivity. Otherwise it starts a DownloadTask for the
 * banner image, records a 2002 user operation, and opens the screen chosen by the banner type.
 */
package com.torvatix.android.centrer.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import com.torvatix.android.centrer.model.LeaveMessageAd;
import com.torvatix.android.centrer.util.DownloadTask;
import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.centrer.util.UserOperationTask;
import com.torvatix.android.core.config.AppConfig;

/**
 * Opens the target of a tapped banner of a forum (as ItemClickListener does on the index tab),
 * or the login screen when no user is logged in. Each forum screen's listener gives its banners
 * as last loaded and its program.
 */
abstract class ForumBannerClickListener implements AdapterView.OnItemClickListener {
	final Activity activity;

	ForumBannerClickListener(Activity activity) {
		this.activity = activity;
	}

	abstract List ads();

	abstract String programId();

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		String theName = "";
		LeaveMessageAd ad = null;
		try {
			// position is reduced modulo the list size, so position 7 with 3 banners maps to
			// banner 1. An empty list divides by zero and, like a bad picture URL, lands in the
			// catch, leaving ad null and theName empty.
			ad = (LeaveMessageAd) ads().get(position % ads().size());
			// The name is the text from the last slash to the last dot with the slash removed, so
			// img/spring.jpg gives spring.
			theName = ad.getPicUrl().substring(ad.getPicUrl().lastIndexOf('/'), ad.getPicUrl().lastIndexOf('.')).replace("/", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Login is checked before ad, so a logged-out user reaches LoginActivity even after a
		// failed lookup, with a tag that then ends in an underscore.
		if (AppConfig.userId.equals("")) {
			AppConfig.statsTag = "LeaveMessageActivity_" + programId() + "_" + theName;
			ThreadPools.execute(new UserOperationTask(activity, "6001_" + AppConfig.statsTag));
			Intent intent = new Intent();
			intent.setClass(activity.getApplicationContext(), LoginActivity.class);
			activity.startActivity(intent);
			return;
		}
		// A logged-in tap with no banner found does nothing.
		if (ad == null) {
			return;
		}
		ThreadPools.execute(new DownloadTask(ad.getPicUrl(), activity, true));
		ThreadPools.execute(new UserOperationTask(activity, "2002_" + programId() + "_" + theName));
		// A title other than "" or "0" names the target program; otherwise the current one.
		String target = ad.getTitle() != null && !ad.getTitle().equals("") && !ad.getTitle().equals("0")
				? ad.getTitle() : programId();
		Intent intent = new Intent();
		// Types 1, 2, 3, 101 and 103 open a program screen with target, type 4 plays the link, and
		// type 6 opens it in the web view. Any other type returns after both tasks have already
		// been queued, and opens nothing.
		switch (ad.getType()) {
		case 1:
			intent.setClass(activity.getApplicationContext(), LeaveMessageActivity3.class);
			intent.putExtra("programid", target);
			break;
		case 2:
			intent.setClass(activity.getApplicationContext(), VoteActivity.class);
			intent.putExtra("programid", target);
			break;
		case 3:
			intent.setClass(activity.getApplicationContext(), CCTVNewsActivity.class);
			intent.putExtra("programid", target);
			break;
		case 4:
			intent.setClass(activity.getApplicationContext(), MediaVideoActivity.class);
			intent.putExtra("title", "");
			intent.putExtra("playurl", String.valueOf(ad.getLink()));
			intent.putExtra("url", String.valueOf(ad.getLink()));
			break;
		case 6:
			intent.setClass(activity.getApplicationContext(), WebViewDiaoyongJS.class);
			intent.putExtra("url", String.valueOf(ad.getLink()));
			intent.putExtra("flag", 0);
			break;
		case 101:
			intent.setClass(activity.getApplicationContext(), MainActivity.class);
			intent.putExtra("programid", target);
			break;
		case 103:
			intent.setClass(activity.getApplicationContext(), GameEggActivity.class);
			intent.putExtra("programid", target);
			break;
		default:
			return;
		}
		activity.startActivity(intent);
	}
}
