/*
 * Gives ForumBannerClickListener LeaveMessageActivity's fetchedMessages as the banners and its
 * programId as the program. Both are read at tap time, so the next tap sees a reload made between
 * taps.
 */
package com.torvatix.android.centrer.activity;

import java.util.List;

/** Opens the target of a tapped banner of LeaveMessageActivity's forum. */
final class FooterClickListenerHolder extends ForumBannerClickListener {
	private final LeaveMessageActivity forum;

	FooterClickListenerHolder(LeaveMessageActivity activity) {
		super(activity);
		this.forum = activity;
	}

	@Override
	List ads() {
		return forum.fetchedMessages;
	}

	@Override
	String programId() {
		return forum.programId;
	}
}
