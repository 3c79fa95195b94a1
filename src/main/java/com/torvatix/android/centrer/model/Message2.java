/*
 * Holds one chat message as four strings, for user id, text, date and sender, each set and read
 * through plain accessors; the class is Serializable.
 */
package com.torvatix.android.centrer.model;

import java.io.Serializable;

public final class Message2 implements Serializable {
     private String userId;
     private String msg;
     /**
      * date is kept as text with no parsing, so its format is whatever the caller stored.
      */
     private String date;
     private String from;
     
	public final String getUserId() {
		return userId;
	}
	public final void setUserId(String userId) {
		this.userId = userId;
	}
	public final String getMsg() {
		return msg;
	}
	public final void setMsg(String msg) {
		this.msg = msg;
	}
	public final String getDate() {
		return date;
	}
	public final void setDate(String date) {
		this.date = date;
	}
	public final String getFrom() {
		return from;
	}
	public final void setFrom(String from) {
		this.from = from;
	}
	@Override
	public final String toString() {
		return "Msg [userid=" + userId + ", msg=" + msg + ", date=" + date
				+ ", from=" + from + "]";
	}
     
}
