package com.torvatix.android.centrer.model;

import java.util.List;

/**
 * Has only getters. Nothing in this class assigns message or items, so both are null on a plain
 * new instance.
 */
public final class ListResult {

	private String message;
	private List items;
	public final String getMessage() {
		return message;
	}

	public final List getItems() {
		return items;
	}
}
