/*
 * Holds one chat room entry as plain mutable state, six ints and six strings, each written and
 * read through its own accessor with no checks. No constructor is declared, so every int starts at
 * 0 and every string at null until its setter runs, and the setters may be called in any order.
 */
package com.torvatix.android.centrer.model;

/**
 * Final, so it cannot be subclassed, and none of its setters derives one field from another.
 */
public final class ChatRoom {

	private int id;
	private int type;
	private int contentType;
	private int num;
	private int seq;
	private int local;

	private String title;
	private String logo;
	private String content;
	private String time;
	private String star;
	/**
	 * trueTime is stored apart from time, and neither string is parsed or checked for a format.
	 */
	private String trueTime;

	public final int getLocal() {
		return local;
	}

	public final void setLocal(int local) {
		this.local = local;
	}

	public final void setTrueTime(String trueTime) {
		this.trueTime = trueTime;
	}

	public final int getSeq() {
		return seq;
	}

	public final void setSeq(int seq) {
		this.seq = seq;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getTrueTime() {
		return trueTime;
	}

	public final void setLogo(String logo) {
		this.logo = logo;
	}

	public final int getNum() {
		return num;
	}

	public final void setNum(int num) {
		this.num = num;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	public final int getId() {
		return id;
	}

	public final void setId(int id) {
		this.id = id;
	}

	public final void setContentType(int contentType) {
		this.contentType = contentType;
	}

	public final void setTime(String time) {
		this.time = time;
	}

	public final int getContentType() {
		return contentType;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final void setStar(String star) {
		this.star = star;
	}

	public final int getType() {
		return type;
	}

	public final String getTitle() {
		return title;
	}

	public final String getLogo() {
		return logo;
	}

	public final String getContent() {
		return content;
	}

	public final String getTime() {
		return time;
	}

	@Override
	public final String toString() {
		return "ChatRoom [id=" + id + ", type=" + type + ", contenttype="
				+ contentType + ", num=" + num + ", seq=" + seq + ", local="
				+ local + ", title=" + title + ", logo=" + logo + ", content="
				+ content + ", time=" + time + ", star=" + star + ", trueTime="
				+ trueTime + "]";
	}

}
