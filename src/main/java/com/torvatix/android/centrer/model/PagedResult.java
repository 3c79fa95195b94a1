/*
 * Holds one page of a result, with a page index, a page count, a title, a total and a raw list of
 * items.
 */
package com.torvatix.android.centrer.model;

import java.util.ArrayList;

public final class PagedResult {

	/**
	 * pageIndex has a setter but no getter, so it can be written but not read back through this
	 * class.
	 */
	private int pageIndex;
	private int pageCount;
	private String title;
	private int total;
	/**
	 * A raw list, stored and returned as the same object; total is set separately and is never
	 * checked against items.size().
	 */
	private ArrayList items;
	public final int getPageCount() {
		return pageCount;
	}
	public final void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}
	public final void setTitle(String title) {
		this.title = title;
	}
	public final void setItems(ArrayList items) {
		this.items = items;
	}
	public final String getTitle() {
		return title;
	}
	public final void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public final int getTotal() {
		return total;
	}
	public final void setTotal(int total) {
		this.total = total;
	}
	public final ArrayList getItems() {
		return items;
	}
}
