/*
 * Package-private marker interface with no members.
 */
package com.torvatix.android.centrer.views;

interface ScrollMarker
{
}
