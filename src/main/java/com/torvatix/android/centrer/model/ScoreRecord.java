/*
 * Holds one score entry with a score, type, flag, source note and time text, each stored as given
 * through plain accessors.
 */
package com.torvatix.android.centrer.model;

public final class ScoreRecord {

	private int score;
	private int type;
	/**
	 * flag has a setter but no getter, and toString leaves it out, so it cannot be read back from
	 * outside.
	 */
	private int flag;
	private String sourceNote;
	/**
	 * time is kept as text with no parsing.
	 */
	private String time;

	public final int getScore() {
		return score;
	}

	public final void setFlag(int flag) {
		this.flag = flag;
	}

	public final void setSourceNote(String sourceNote) {
		this.sourceNote = sourceNote;
	}

	public final int getType() {
		return type;
	}

	public final void setScore(int score) {
		this.score = score;
	}

	public final void setTime(String time) {
		this.time = time;
	}

	public final String getSourceNote() {
		return sourceNote;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final String getTime() {
		return time;
	}

	@Override
	public final String toString() {
		return "JiFenXingXiObj [score=" + score + ", type=" + type
				+ ", sourcenote=" + sourceNote + ", time=" + time + "]";
	}

}
