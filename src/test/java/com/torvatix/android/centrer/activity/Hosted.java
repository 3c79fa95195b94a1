/*
 * Holds the Robolectric shadows that a test lists in @Config to run Activity pages inside an
 * ActivityGroup and TabHost. SandboxFlag answers a static method of a class outside the Android
 * SDK, hence isInAndroidSdk = false. Parent reads the framework's own mParent field by reflection.
 * Tabs and Spec declare no methods of their own.
 */
package com.torvatix.android.centrer.activity;

import android.app.Activity;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * Shadows that let an ActivityGroup host its pages under Robolectric ({@code @Config(shadows = {Hosted.SandboxFlag.class,
 * Hosted.Parent.class})}). LocalActivityManager.startActivity runs ActivityThread.performLaunchActivity, which on SDK 35
 * asks the SDK sandbox (its flag is read-only true) through the ActivityThread's system context, null under
 * Robolectric; and ShadowActivity answers getParent() from a field of its own instead of the parent attach() set.
 */
public final class Hosted {
	@Implements(className = "com.android.sdksandbox.flags.Flags", isInAndroidSdk = false)
	public static class SandboxFlag {
		@Implementation
		protected static boolean sandboxActivitySdkBasedContext() {
			// False keeps the launch off the sandbox branch.
			return false;
		}
	}

	@Implements(Activity.class)
	public static class Parent extends ShadowActivity {
		@RealObject private Activity activity;

		@Implementation
		@Override
		protected Activity getParent() {
			// Relies on the Activity field being named mParent; ReflectionHelpers reads it from
			// the real object.
			return ReflectionHelpers.getField(activity, "mParent");
		}
	}

	/** Robolectric's TabHost/TabSpec shadows keep a tab's intent from the LocalActivityManager; these leave both real. */
	@Implements(TabHost.class)
	public static class Tabs extends ShadowViewGroup {}

	@Implements(TabHost.TabSpec.class)
	public static class Spec {}
}
