/*
 * Empty interface that serves as the type of XListView_old's listener field.
 */
package com.torvatix.android.centrer.views;

public interface RefreshCallback {
}
