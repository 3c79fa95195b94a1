/*
 * Holds one interaction record: ids, type codes, a count, time and display strings, two flags,
 * tips and extra info. Each field except num is set and read through plain accessors with no
 * checks. The class is Serializable, and every field is a primitive or a string.
 */
package com.torvatix.android.centrer.model;

import java.io.Serializable;

public final class Interaction implements Serializable {

	/**
	 * The fields are package-private, so classes in this package can read and change them without
	 * the accessors.
	 */
	int id;
	int programId;
	int contentType;
	int type;

	/**
	 * num has no getter or setter, so outside this package it stays at 0 and can be seen only
	 * through toString.
	 */
	int num;
	String time;
	String logo;
	String note;
	String content;
	/**
	 * showContent is stored separately from content, and neither is derived from the other.
	 */
	String showContent;
	String detail;
	int flag;
	/**
	 * flag and flagNew are independent ints, so setting one leaves the other unchanged.
	 */
	int flagNew;
	String tips;

	String extraInfo;


	public final String getExtraInfo() {
		return extraInfo;
	}

	public final void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	public final void setFlagNew(int flagNew) {
		this.flagNew = flagNew;
	}

	public final String getTips() {
		return tips;
	}

	public final void setTips(String tips) {
		this.tips = tips;
	}

	public final void setFlag(int flag) {
		this.flag = flag;
	}

	public final String getDetail() {
		return detail;
	}

	public final void setDetail(String detail) {
		this.detail = detail;
	}

	public final void setId(int id) {
		this.id = id;
	}

	public final int getFlagNew() {
		return flagNew;
	}

	public final void setTime(String time) {
		this.time = time;
	}

	public final void setProgramId(int programId) {
		this.programId = programId;
	}

	public final int getFlag() {
		return flag;
	}

	public final void setLogo(String logo) {
		this.logo = logo;
	}

	public final void setContentType(int contentType) {
		this.contentType = contentType;
	}

	public final int getId() {
		return id;
	}

	public final void setNote(String note) {
		this.note = note;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final int getProgramId() {
		return programId;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	public final int getContentType() {
		return contentType;
	}

	public final void setShowContent(String showContent) {
		this.showContent = showContent;
	}

	public final int getType() {
		return type;
	}

	public final String getTime() {
		return time;
	}

	public final String getLogo() {
		return logo;
	}

	public final String getNote() {
		return note;
	}

	public final String getContent() {
		return content;
	}

	public final String getShowContent() {
		return showContent;
	}

	@Override
	public final String toString() {
		return "InteractionOwe [id=" + id + ", programid=" + programId
				+ ", contenttype=" + contentType + ", type=" + type + ", flag="
				+ flag + ", num=" + num + ", time=" + time + ", logo=" + logo
				+ ", note=" + note + ", content=" + content + ", showcontent="
				+ showContent + ", flag_new=" + flagNew + "]";
	}

}
