/*
 * Holds one game gift offer: ids, status and type codes, image URLs, display texts, an expiry
 * text, a package name, a canGet flag and a remaining count. Every field is set and read through
 * its own accessor, and no value is derived from another. It is Serializable, and all of its
 * fields are primitives or strings.
 */
package com.torvatix.android.centrer.model;

import java.io.Serializable;

/**
 * No constructor is declared, so the ints start at 0, canGet starts false and the strings start
 * null until their setters run.
 */
public final class GameGift implements Serializable{
	
	private int id;
	private int gameId;
	private int status;
	private int type;
	private String picBeforeUrl;
	private String picGameIconUrl;
	private String picGiftIconUrl;
	private String gameName;
	/**
	 * giftGetAfter and giftGetBefore are two separate texts; nothing in this class chooses between
	 * them by status or canGet.
	 */
	private String giftGetAfter;
	private String giftGetBefore;
	private String giftValue;
	/**
	 * The expiry is kept as text and is never compared with the clock here.
	 */
	private String giftValidBeforeTime;
	private String gamePackage;
	/**
	 * canGet and remain are independent: setting remain to 0 leaves canGet as it was, so the two
	 * can disagree unless the caller keeps them in step.
	 */
	private boolean canGet;
	private int remain;
	
	
	
	
	public final int getRemain() {
		return remain;
	}
	public final void setRemain(int remain) {
		this.remain = remain;
	}
	public final void setPicBeforeUrl(String picBeforeUrl) {
		this.picBeforeUrl = picBeforeUrl;
	}
	public final void setCanGet(boolean canGet) {
		this.canGet = canGet;
	}
	public final int getId() {
		return id;
	}
	public final void setId(int id) {
		this.id = id;
	}
	public final void setPicGameIconUrl(String picGameIconUrl) {
		this.picGameIconUrl = picGameIconUrl;
	}
	public final int getGameId() {
		return gameId;
	}
	public final void setGameId(int gameId) {
		this.gameId = gameId;
	}
	public final void setPicGiftIconUrl(String picGiftIconUrl) {
		this.picGiftIconUrl = picGiftIconUrl;
	}
	public final int getStatus() {
		return status;
	}
	public final void setStatus(int status) {
		this.status = status;
	}
	public final void setGameName(String gameName) {
		this.gameName = gameName;
	}
	public final String getPicBeforeUrl() {
		return picBeforeUrl;
	}
	public final void setType(int type) {
		this.type = type;
	}
	public final void setGiftGetAfter(String giftGetAfter) {
		this.giftGetAfter = giftGetAfter;
	}
	public final String getPicGameIconUrl() {
		return picGameIconUrl;
	}
	public final void setGiftGetBefore(String giftGetBefore) {
		this.giftGetBefore = giftGetBefore;
	}
	public final String getPicGiftIconUrl() {
		return picGiftIconUrl;
	}
	public final void setGiftValue(String giftValue) {
		this.giftValue = giftValue;
	}
	public final String getGameName() {
		return gameName;
	}
	public final void setGiftValidBeforeTime(String giftValidBeforeTime) {
		this.giftValidBeforeTime = giftValidBeforeTime;
	}
	public final String getGiftGetAfter() {
		return giftGetAfter;
	}
	public final void setGamePackage(String gamePackage) {
		this.gamePackage = gamePackage;
	}
	public final String getGiftGetBefore() {
		return giftGetBefore;
	}
	public final boolean isCanGet() {
		return canGet;
	}
	public final String getGiftValue() {
		return giftValue;
	}
	public final String getGiftValidBeforeTime() {
		return giftValidBeforeTime;
	}
	public final String getGamePackage() {
		return gamePackage;
	}
	public final int getType() {
		return type;
	}
	@Override
	public final String toString() {
		return "GameGiftModel [id=" + id + ", gameid=" + gameId + ", status="
				+ status + ", picbeforeurl=" + picBeforeUrl
				+ ", picgameiconurl=" + picGameIconUrl + ", picgifticonurl="
				+ picGiftIconUrl + ", gamename=" + gameName
				+ ", giftgetafter=" + giftGetAfter + ", giftgetbefore="
				+ giftGetBefore + ", giftvalue=" + giftValue
				+ ", giftvalidbeforetime=" + giftValidBeforeTime
				+ ", gamepackage=" + gamePackage + ", type=" + type + "]";
	}
	
	

}
