/*
 * Holds one ad entry with a picture id, type, picture URL, title and link, each set and read
 * through plain accessors.
 */
package com.torvatix.android.centrer.model;

public final class LeaveMessageAd {
	/**
	 * picId has a setter but no getter, so it can be seen only through toString.
	 */
	private int picId;
	private int type;
	private String picUrl;
	private String title;
	private String link;
	
	public final String getLink() {
		return link;
	}
	public final void setLink(String link) {
		this.link = link;
	}
	public final void setPicId(int picId) {
		this.picId = picId;
	}
	public final String getTitle() {
		return title;
	}
	public final void setType(int type) {
		this.type = type;
	}
	public final void setTitle(String title) {
		this.title = title;
	}
	public final int getType() {
		return type;
	}
	public final void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	public final String getPicUrl() {
		return picUrl;
	}
	@Override
	public final String toString() {
		return "LeaveMessageAd [picid=" + picId + ", type=" + type
				+ ", picurl=" + picUrl + "]";
	}
	
	

}
