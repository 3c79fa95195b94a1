package org.jivesoftware.smack;

/** Stand-in for the app's short name of Smack's XMPPException, thrown by the short-named calls. */
public class ba extends XMPPException {

	ba(XMPPException e) {
		super(e.getMessage(), e.getXMPPError(), e);
	}
}
