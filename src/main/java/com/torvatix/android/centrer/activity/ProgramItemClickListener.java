/*
 * Adapts ForumBannerClickListener to LeaveMessageActivity2 by supplying fetchedMessages as the
 * banner list and the forum's programId.
 */
package com.torvatix.android.centrer.activity;

import java.util.List;

/** Opens the target of a tapped banner of LeaveMessageActivity2's forum. */
final class ProgramItemClickListener extends ForumBannerClickListener {
	/**
	 * A typed copy of the constructor argument, so the overrides can read LeaveMessageActivity2's
	 * own fields.
	 */
	private final LeaveMessageActivity2 forum;

	ProgramItemClickListener(LeaveMessageActivity2 activity) {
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
