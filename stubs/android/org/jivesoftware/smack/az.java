package org.jivesoftware.smack;

import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.Packet;

/**
 * Stand-in for the app's short name of Smack's XMPPConnection (the code calls its members by
 * one-letter names); each member hands on to Smack 3.2.1.
 */
public class az extends XMPPConnection {

	public az(ConnectionConfiguration config) {
		super(config);
	}

	/** getServiceName() */
	public String b() {
		return getServiceName();
	}

	/** isAuthenticated() */
	public boolean h() {
		return isAuthenticated();
	}

	/** login(user, password) */
	public void a(String user, String password) throws ba {
		try {
			login(user, password);
		} catch (XMPPException e) {
			throw new ba(e);
		}
	}

	/** sendPacket(packet) */
	public void a(Packet packet) {
		sendPacket(packet);
	}

	/** getChatManager() */
	public d m() {
		return new d(getChatManager());
	}

	/** getRoster() */
	public ai n() {
		return new ai(getRoster());
	}

	/** disconnect() */
	public void p() {
		disconnect();
	}

	/** addPacketListener(listener, filter) */
	public void a(PacketListener listener, PacketFilter filter) {
		addPacketListener(listener, filter);
	}

	/** addConnectionListener(listener) */
	public void a(ConnectionListener listener) {
		addConnectionListener(listener);
	}
}
