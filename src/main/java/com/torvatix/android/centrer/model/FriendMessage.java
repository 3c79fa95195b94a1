/*
 * Holds one friend's entry in a message list: identifiers, display strings, last message content
 * and time, a status and two counters. Each field is set and read through a plain accessor with no
 * checks or derived values.
 */
package com.torvatix.android.centrer.model;

/**
 * No constructor is declared, so the ints start at 0 and the strings at null until their setters
 * run.
 */
public final class FriendMessage {
	/**
	 * userId is an int while friendId is a String; they are stored separately, and nothing here
	 * keeps them in step.
	 */
	private int userId;
	private String nickname;
	private String imageUrl;
	private String content;
	private String time;
	private String friendId;//好友id
	private String remark;//好友备注
	private int status;
	/**
	 * Stored as given with no range check, so a negative count is kept as it is.
	 */
	private int flagNewNum;//新消息数量
	private int topNum;
	
	public final int getTopNum() {
		return topNum;
	}
	public final void setRemark(String remark) {
		this.remark = remark;
	}
	public final void setTopNum(int topNum) {
		this.topNum = topNum;
	}
	public final int getStatus() {
		return status;
	}
	public final void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public final void setStatus(int status) {
		this.status = status;
	}
	public final String getRemark() {
		return remark;
	}
	public final void setUserId(int userId) {
		this.userId = userId;
	}
	public final void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public final String getNickname() {
		return nickname;
	}
	public final void setFlagNewNum(int flagNewNum) {
		this.flagNewNum = flagNewNum;
	}
	public final void setContent(String content) {
		this.content = content;
	}
	public final String getImageUrl() {
		return imageUrl;
	}
	public final void setTime(String time) {
		this.time = time;
	}
	public final String getContent() {
		return content;
	}
	public final void setFriendId(String friendId) {
		this.friendId = friendId;
	}
	public final String getTime() {
		return time;
	}
	public final String getFriendId() {
		return friendId;
	}
	public final int getFlagNewNum() {
		return flagNewNum;
	}
	@Override
	public final String toString() {
		return "FriendMessageObj [nickname=" + nickname + ", imageurl="
				+ imageUrl + ", content=" + content + ", time=" + time
				+ ", friendid=" + friendId + ", flag_new_num=" + flagNewNum
				+ ", top_num=" + topNum + "]";
	}
	
	
	
}
