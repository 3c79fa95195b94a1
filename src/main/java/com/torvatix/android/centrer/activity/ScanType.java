/*
 * Values of CaptureActivity.resultMode that ResultClickListener branches on.
 */
package com.torvatix.android.centrer.activity;

enum ScanType {
   NATIVE_APP_INTENT,
   PRODUCT_SEARCH_LINK,
   ZXING_LINK,
   NONE;
}
