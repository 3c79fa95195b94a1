/*
 * Holds the details of one game: an int id, a dozen strings for display and download data, and a
 * raw list of URLs. Each field is set and read through its own accessor with no checks. Because
 * the class is Serializable, serializing succeeds only if the list passed to setUrls and its
 * elements are themselves serializable.
 */
package com.torvatix.android.centrer.model;

import java.io.Serializable;
import java.util.List;

public final class GameDetail  implements Serializable{

	private int id;
	
	private String title;
	private String logo;
	/**
	 * star, size and downNum are strings stored exactly as given; no number is parsed, so a size
	 * such as "12MB" is kept verbatim.
	 */
	private String type;
	private String developer;
	private String star;
	private String version;
	private String size;
	private String downNum;
	private String content;
	private String downUrl;
	private String installPackage;
	
	public final int getId() {
		return id;
	}
	public final void setId(int id) {
		this.id = id;
	}
	public final void setTitle(String title) {
		this.title = title;
	}
	
	/**
	 * A raw List with no element type, so setUrls accepts a list of anything; the reference is
	 * stored as passed, so this object and the caller share the same list.
	 */
	private List urls;
	public final void setUrls(List urls) {
		this.urls = urls;
	}
	public final String getTitle() {
		return title;
	}
	public final void setLogo(String logo) {
		this.logo = logo;
	}
	public final String getLogo() {
		return logo;
	}
	public final void setType(String type) {
		this.type = type;
	}
	public final String getType() {
		return type;
	}
	public final void setDeveloper(String developer) {
		this.developer = developer;
	}
	public final String getDeveloper() {
		return developer;
	}
	public final void setStar(String star) {
		this.star = star;
	}
	public final String getStar() {
		return star;
	}
	public final void setVersion(String version) {
		this.version = version;
	}
	public final String getVersion() {
		return version;
	}
	public final void setSize(String size) {
		this.size = size;
	}
	public final String getSize() {
		return size;
	}
	public final void setDownNum(String downNum) {
		this.downNum = downNum;
	}
	public final String getDownNum() {
		return downNum;
	}
	public final void setContent(String content) {
		this.content = content;
	}
	public final String getContent() {
		return content;
	}
	public final void setDownUrl(String downUrl) {
		this.downUrl = downUrl;
	}
	public final String getDownUrl() {
		return downUrl;
	}
	public final void setInstallPackage(String installPackage) {
		this.installPackage = installPackage;
	}
	public final String getInstallPackage() {
		return installPackage;
	}
	/**
	 * Returns the stored list itself, so changes made through it show up in this object.
	 */
	public final List getUrls() {
		return urls;
	}
	@Override
	public final String toString() {
		return "GameDetailInformationObj [title=" + title + ", logo=" + logo
				+ ", type=" + type + ", developer=" + developer + ", star="
				+ star + ", version=" + version + ", size=" + size
				+ ", downnum=" + downNum + ", content=" + content
				+ ", downurl=" + downUrl + ", installpackage=" + installPackage
				+ ", urls=" + urls + "]";
	}
	
	
}
