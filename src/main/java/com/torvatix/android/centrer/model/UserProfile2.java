/*
 * Serializable profile record with private fields. areaCode has a setter but no getter, so it can
 * be written and serialized but not read through this class. No serialVersionUID is declared, so
 * changing the fields breaks reading previously serialized instances.
 */
package com.torvatix.android.centrer.model;

import java.io.Serializable;

public final class UserProfile2 implements Serializable {	
	private int areaCode ;
	private String avatar ;
	private int rank ;
	private int score ;
	private String address ;
	private int userId ;
	private String phone ;
	private String remark ;
	
	public final String getRemark() {
		return remark;
	}
	public final void setUserId(int userId) {
		this.userId = userId;
	}
	public final void setRemark(String remark) {
		this.remark = remark;
	}
	public final int getUserId() {
		return userId;
	}
	public final void setAreaCode(int areaCode) {
		this.areaCode = areaCode;
	}
	public final void setAddress(String address) {
		this.address = address;
	}
	public final String getAddress() {
		return address;
	}
	public final void setScore(int score) {
		this.score = score;
	}
	public final void setPhone(String phone) {
		this.phone = phone;
	}
	public final String getPhone() {
		return phone;
	}
	public final void setRank(int rank) {
		this.rank = rank;
	}
	public final void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public final int getScore() {
		return score;
	}
	public final int getRank() {
		return rank;
	}
	public final String getAvatar() {
		return avatar;
	}
	
	
}
