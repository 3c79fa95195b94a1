/*
 * Adapts ForumBannerClickListener to LeaveMessageActivity3, with serverMessages as the banner list
 * and the forum's programId.
 */
package com.torvatix.android.centrer.activity;

import java.util.List;

/** Opens the target of a tapped banner of LeaveMessageActivity3's forum. */
final class ProgramItemClickListener2 extends ForumBannerClickListener {
	/**
	 * A typed copy of the constructor argument, so the overrides can read LeaveMessageActivity3's
	 * fields.
	 */
	private final LeaveMessageActivity3 forum;

	ProgramItemClickListener2(LeaveMessageActivity3 activity) {
		super(activity);
		this.forum = activity;
	}

	@Override
	List ads() {
		return forum.serverMessages;
	}

	@Override
	String programId() {
		return forum.programId;
	}
}
