/*
 * Serializable holder for a program entry. bnote and snote have no accessors and are reachable
 * only by direct access from the same package; programName can be set but not read back. toString
 * prints all seven fields.
 */
package com.torvatix.android.centrer.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changes to the fields break reading previously serialized
 * instances.
 */
public final class ProgramObject implements Serializable {

	String bnote;
	String notePic;
	String snote;
	String adPic;
	String programName;
	int programId;
	int gameType;

	public final int getProgramId() {
		return programId;
	}

	public final void setProgramName(String programName) {
		this.programName = programName;
	}

	public final void setProgramId(int programId) {
		this.programId = programId;
	}

	public final int getGameType() {
		return gameType;
	}

	
	public final void setAdPic(String adPic) {
		this.adPic = adPic;
	}

	public final void setGameType(int gameType) {
		this.gameType = gameType;
	}

	public final String getAdPic() {
		return adPic;
	}

	public final void setNotePic(String notePic) {
		this.notePic = notePic;
	}

	public final String getNotePic() {
		return notePic;
	}

	@Override
	public final String toString() {
		return "ProgramObject [programid=" + programId + ", gametype="
				+ gameType + ", programname=" + programName + ", bnote="
				+ bnote + ", snote=" + snote + ", adpic=" + adPic + ", notepic="
				+ notePic + "]";
	}

}
