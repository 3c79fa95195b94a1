/*
 * Mutable holder for a click URL, two int ids and an image URL. Unlike the other models it is not
 * Serializable.
 */
package com.torvatix.android.centrer.model;

public final class Proad {

	String clickUrl;
	int advertisersId;
	int imageId;
	String imageUrl;
	
	public final String getClickUrl() {
		return clickUrl;
	}
	public final void setImageId(int imageId) {
		this.imageId = imageId;
	}
	public final void setClickUrl(String clickUrl) {
		this.clickUrl = clickUrl;
	}
	public final int getImageId() {
		return imageId;
	}
	public final void setAdvertisersId(int advertisersId) {
		this.advertisersId = advertisersId;
	}
	public final void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public final int getAdvertisersId() {
		return advertisersId;
	}
	public final String getImageUrl() {
		return imageUrl;
	}
	/**
	 * clickUrl is left out of this text.
	 */
	@Override
	public final String toString() {
		return "Proad [imageid=" + imageId + ", advertisersid="
				+ advertisersId + ", imageurl=" + imageUrl + "]";
	}
	
}
