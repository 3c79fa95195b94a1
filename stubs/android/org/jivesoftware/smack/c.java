package org.jivesoftware.smack;

/** Stand-in for the app's short name of Smack's Chat; hands on to the real Chat. */
public class c {
	private final Chat chat;

	c(Chat chat) {
		this.chat = chat;
	}

	/** sendMessage(text) */
	public void a(String text) throws ba {
		try {
			chat.sendMessage(text);
		} catch (XMPPException e) {
			throw new ba(e);
		}
	}
}
