/*
 * Holds one game news item, with an id, a time text, a title, content, a picture URL and an int
 * flag. Each is set and read through a plain accessor with no checks. The class is Serializable,
 * and every field is a primitive or a string.
 */
package com.torvatix.android.centrer.model;

import java.io.Serializable;

public final class GameNews implements Serializable{
	private int id;
	private String time;
	private String title;
	private String content;
	private String picUrl;
	/**
	 * flag is stored as given, with no range check.
	 */
	private int flag;
	
	public final int getFlag() {
		return flag;
	}
	public final void setTime(String time) {
		this.time = time;
	}
	public final void setFlag(int flag) {
		this.flag = flag;
	}
	public final int getId() {
		return id;
	}
	public final void setTitle(String title) {
		this.title = title;
	}
	public final void setId(int id) {
		this.id = id;
	}
	public final String getTime() {
		return time;
	}
	public final void setContent(String content) {
		this.content = content;
	}
	public final String getTitle() {
		return title;
	}
	public final void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	public final String getContent() {
		return content;
	}
	public final String getPicUrl() {
		return picUrl;
	}
	@Override
	public final String toString() {
		return "GameNewsObj [id=" + id + ", flag=" + flag + ", time=" + time
				+ ", title=" + title + ", content=" + content + ", picurl="
				+ picUrl + "]";
	}
	
	
	
}
