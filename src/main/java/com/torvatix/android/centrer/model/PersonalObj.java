/*
 * Serializable bean for one person's record. The fields are package-private, imei has a setter but
 * no getter, and toString prints every field.
 */
package com.torvatix.android.centrer.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape, and adding or
 * changing fields breaks reading previously serialized instances.
 */
public final class PersonalObj implements Serializable {

	String area;
	String imageUrl;
	String imei;
	String name;
	String sex;
	String phonenum;
	String nickname;
	String level;

	
	public final String getLevel() {
		return level;
	}

	public final void setLevel(String level) {
		this.level = level;
	}

	public final String getSex() {
		return sex;
	}

	public final void setImei(String imei) {
		this.imei = imei;
	}

	public final String getName() {
		return name;
	}

	public final void setSex(String sex) {
		this.sex = sex;
	}

	public final String getImageUrl() {
		return imageUrl;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getArea() {
		return area;
	}

	public final void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public final String getPhonenum() {
		return phonenum;
	}

	public final void setArea(String area) {
		this.area = area;
	}

	public final String getNickname() {
		return nickname;
	}

	public final void setPhonenum(String phonenum) {
		this.phonenum = phonenum;
	}

	/**
	 * Declared apart from the other fields but serialized and printed the same way.
	 */
	String id;

	public final String getId() {
		return id;
	}

	public final void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public final void setId(String id) {
		this.id = id;
	}

	/**
	 * The output includes imei and phonenum, so logging it writes those values to the log.
	 */
	@Override
	public final String toString() {
		return "PersonalObj [imageUrl=" + imageUrl + ", area=" + area
				+ ", phonenum=" + phonenum + ", nickname=" + nickname
				+ ", name=" + name + ", imei=" + imei + ", sex=" + sex
				+ ", id=" + id + ", level=" + level + "]";
	}

}
