/*
 * Holds one purchase record, made up of an int id and five strings, each set and read through
 * plain accessors.
 */
package com.torvatix.android.centrer.model;

public final class PurchaseRecord {
	
	private int id;
	private String to;
	private String from;
	private String picUrl;
	private String listType;
	/**
	 * money is kept as a string, so no arithmetic or rounding happens here.
	 */
	private String money;
	
	public final int getId() {
		return id;
	}
	public final void setTo(String to) {
		this.to = to;
	}
	public final void setId(int id) {
		this.id = id;
	}
	public final String getTo() {
		return to;
	}
	public final void setFrom(String from) {
		this.from = from;
	}
	public final String getFrom() {
		return from;
	}
	public final void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	public final String getPicUrl() {
		return picUrl;
	}
	public final void setListType(String listType) {
		this.listType = listType;
	}
	public final String getListType() {
		return listType;
	}
	public final void setMoney(String money) {
		this.money = money;
	}
	public final String getMoney() {
		return money;
	}
	@Override
	public final String toString() {
		return "GouMaiJiFenObj [id=" + id + ", to=" + to + ", from=" + from
				+ ", picurl=" + picUrl + ", listtype=" + listType + ", money="
				+ money + "]";
	}
	
	

}
