package org.jivesoftware.smack;

/** Stand-in for the app's short name of Smack's ChatManager; hands on to the connection's one. */
public class d {
	private final ChatManager manager;

	d(ChatManager manager) {
		this.manager = manager;
	}

	/** createChat(userJid, listener) */
	public c a(String userJid, MessageListener listener) {
		return new c(manager.createChat(userJid, listener));
	}

	/** addChatListener(listener) */
	public void a(ChatManagerListener listener) {
		manager.addChatListener(listener);
	}
}
