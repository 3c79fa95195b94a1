/*
 * Holds one item's data, with an id, four int counters and five strings, each set and read through
 * a plain accessor; the class is Serializable.
 */
package com.torvatix.android.centrer.model;

import java.io.Serializable;

/**
 * No toString is declared, so printing an instance shows the Object default of class name and hash
 * code.
 */
public final class ItemDetail implements Serializable{

	private int id;

	/**
	 * score, rank, level and count are stored as given and start at 0. None of them is computed
	 * from another.
	 */
	private int score;
	private int rank;
	private int level;
	private int count;
	private String title;
	private String cover;
	private String icon;
	private String url;
	private String desc;
	public final int getId() {
		return id;
	}
	public final void setId(int id) {
		this.id = id;
	}
	public final void setTitle(String title) {
		this.title = title;
	}
	public final String getTitle() {
		return title;
	}
	public final void setScore(int score) {
		this.score = score;
	}
	public final void setCover(String cover) {
		this.cover = cover;
	}
	public final String getCover() {
		return cover;
	}
	public final void setRank(int rank) {
		this.rank = rank;
	}
	public final void setIcon(String icon) {
		this.icon = icon;
	}
	public final String getIcon() {
		return icon;
	}
	public final void setLevel(int level) {
		this.level = level;
	}
	public final void setUrl(String url) {
		this.url = url;
	}
	public final String getUrl() {
		return url;
	}
	public final void setCount(int count) {
		this.count = count;
	}
	public final void setDesc(String desc) {
		this.desc = desc;
	}
	public final String getDesc() {
		return desc;
	}
	public final int getScore() {
		return score;
	}
	public final int getRank() {
		return rank;
	}
	public final int getLevel() {
		return level;
	}
	public final int getCount() {
		return count;
	}
	
	
}
