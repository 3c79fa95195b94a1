package com.torvatix.android.centrer.activity;

/**
 * The in-app browser: shows the page of the "url" extra like the mall's web view (same "flag" for the
 * title bar, same JS bridge loginImpl). Each opening loads its own page.
 */
public class WebViewDiaoyongJS extends WebViewShangCheng {
}
