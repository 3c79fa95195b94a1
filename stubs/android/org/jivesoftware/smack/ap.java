package org.jivesoftware.smack;

import java.util.Collection;

import org.jivesoftware.smack.packet.RosterPacket;

/** Stand-in for the app's short name of Smack's RosterEntry; hands on to the real entry. */
public class ap {
	private final RosterEntry entry;

	ap(RosterEntry entry) {
		this.entry = entry;
	}

	/** getUser() */
	public String a() {
		return entry.getUser();
	}

	/** getType() */
	public RosterPacket.ItemType b() {
		return entry.getType();
	}

	/** getGroups() */
	public Collection<RosterGroup> c() {
		return entry.getGroups();
	}

	/** getName() */
	public String d() {
		return entry.getName();
	}
}
