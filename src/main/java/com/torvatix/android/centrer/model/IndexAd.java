/*
 * Holds one ad with an id, URL, duration, title and weight, each set and read through plain
 * accessors.
 */
package com.torvatix.android.centrer.model;

public final class IndexAd {
	/**
	 * These fields are package-private, so classes in this package can change them directly
	 * without going through the setters.
	 */
	int adId;
	String adUrl;
	int duration;
	String title;
	
	public final String getTitle() {
		return title;
	}
	
	int weight;
	public final void setWeight(int weight) {
		this.weight = weight;
	}
	public final void setTitle(String title) {
		this.title = title;
	}
	public final int getWeight() {
		return weight;
	}
	public final void setDuration(int duration) {
		this.duration = duration;
	}
	public final void setAdUrl(String adUrl) {
		this.adUrl = adUrl;
	}
	public final int getDuration() {
		return duration;
	}
	public final void setAdId(int adId) {
		this.adId = adId;
	}
	public final int getAdId() {
		return adId;
	}
	public final String getAdUrl() {
		return adUrl;
	}
	@Override
	public final String toString() {
		return "Indexad [adid=" + adId + ", adurl=" + adUrl + "]";
	}
	
	
	

}
