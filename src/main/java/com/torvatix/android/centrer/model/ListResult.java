package com.torvatix.android.centrer.model;

import java.util.List;

/**
 * A named list of friends: message is the group name, items the friends in it. Both are null on a
 * plain new instance.
 */
public final class ListResult {

	private String message;
	private List<XmppUserInfo> items;
	public final String getMessage() {
		return message;
	}

	public final void setMessage(String message) {
		this.message = message;
	}

	public final void setItems(List<XmppUserInfo> items) {
		this.items = items;
	}

	public final List<XmppUserInfo> getItems() {
		return items;
	}
}
