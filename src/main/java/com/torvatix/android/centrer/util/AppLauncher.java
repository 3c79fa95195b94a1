/*
 * Two static steps for starting an installed app: resolveLauncher asks the package manager for the
 * package's launcher activity, and launch starts that activity by component in a new task.
 */
package com.torvatix.android.centrer.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * 查找并启动已安装的应用（游戏）.
 */
public final class AppLauncher {

	/** The launcher activity of the installed package, or null when it is not installed. */
	public static ResolveInfo resolveLauncher(Context context, String packageName) {
		// A null or empty name returns null without querying the package manager.
		if (packageName == null || packageName.equals("")) {
			return null;
		}
		Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
		resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		resolveIntent.setPackage(packageName);
		List<ResolveInfo> apps = context.getPackageManager().queryIntentActivities(resolveIntent, 0);
		// When a package declares several launcher activities, only the first match is used.
		return apps == null || apps.isEmpty() ? null : apps.get(0);
	}

	public static void launch(Context context, ResolveInfo info, String packageName) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		// info must come from resolveLauncher for the same package; a null info throws here.
		intent.setComponent(new ComponentName(packageName, info.activityInfo.name));
		// RESET_TASK_IF_NEEDED brings an app that is already running to the front the way the home
		// screen would.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		context.startActivity(intent);
	}
}
