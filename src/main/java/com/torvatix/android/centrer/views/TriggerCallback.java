/*
 * Single-method callback, onTrigger, for implementers to be notified through.
 */
package com.torvatix.android.centrer.views;

public  interface TriggerCallback{
	
	void onTrigger();
}
