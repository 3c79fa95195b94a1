/*
 * Holds one contact as mutable state: names, a jid, a phone number, an int state, a selection flag
 * and an unread count, each set and read through plain accessors with no validation.
 */
package com.torvatix.android.centrer.model;

public final class Contact {
     /**
      * The KEY_ strings are public static but not final, so any code that assigns one changes it
      * for every reader.
      */
     public static String KEY_NAME = "name";
     public static String KEY_JID = "jid";
     public static String KEY_NUM = "num";
     public static String KEY_STATE = "state";
     public static String KEY_USENAME = "usename";
     public static String KEY_UPLOADED = "uploaded";
	private String phoneName;//姓名
	private String jid;//jid
	private String userName;
	private String phoneNum;
	private int state;
	/**
	 * checked starts false and unreadCount starts at 0 until their setters run.
	 */
	private boolean checked;//是否选中
	
	private int unreadCount;//未阅读消息数量
	
	public final int getUnreadCount() {
		return unreadCount;
	}
	public final void setUnreadCount(int unreadCount) {
		this.unreadCount = unreadCount;
	}
	public final void setPhoneName(String phoneName) {
		this.phoneName = phoneName;
	}
	public final void setChecked(boolean checked) {
		this.checked = checked;
	}
	public final void setState(int state) {
		this.state = state;
	}
	public final void setJid(String jid) {
		this.jid = jid;
	}
	
	
	public final boolean isChecked() {
		return checked;
	}
	public final String getPhoneName() {
		return phoneName;
	}
	public final void setUserName(String userName) {
		this.userName = userName;
	}
	public final String getJid() {
		return jid;
	}
	public final void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}
	public final String getUserName() {
		return userName;
	}
	public final String getPhoneNum() {
		return phoneNum;
	}
	public final int getState() {
		return state;
	}
	@Override
	public final String toString() {
		return "COntactsObj [phonename=" + phoneName + ", jid=" + jid
				+ ", usename=" + userName + ", phonenum=" + phoneNum
				+ ", state=" + state + "]";
	}
	
	
	

}
