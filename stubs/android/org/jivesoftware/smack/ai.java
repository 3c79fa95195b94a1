package org.jivesoftware.smack;

import java.util.ArrayList;
import java.util.Collection;

import org.jivesoftware.smack.packet.Presence;

/** Stand-in for the app's short name of Smack's Roster; hands on to the connection's roster. */
public class ai {
	/** The real roster, for the roster helpers (xmppmanager.XmppService). */
	public final Roster roster;

	ai(Roster roster) {
		this.roster = roster;
	}

	/** getEntries(), each as {@link ap} */
	public Collection<ap> b() {
		Collection<ap> entries = new ArrayList<ap>();
		for (RosterEntry entry : roster.getEntries()) {
			entries.add(new ap(entry));
		}
		return entries;
	}

	/** getPresence(user) */
	public Presence e(String user) {
		return roster.getPresence(user);
	}

	/** addRosterListener(listener) */
	public void a(RosterListener listener) {
		roster.addRosterListener(listener);
	}
}
