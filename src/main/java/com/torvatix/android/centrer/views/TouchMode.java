/*
 * Three touch states, NONE, DRAG and ZOOM, for telling gestures apart.
 */
package com.torvatix.android.centrer.views;

enum TouchMode {
  NONE, DRAG, ZOOM
}
