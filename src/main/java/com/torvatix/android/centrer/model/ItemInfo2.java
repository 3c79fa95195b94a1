/*
 * Holds one node in a tree of items, made up of position fields, text fields, flags, a URL and two
 * raw lists. Most members are plain accessors. markLoaded and markChecked each set an int state to
 * 1, and clone copies the node together with its whole subItems tree. Unlike the other model
 * classes it is not final, so it can be subclassed.
 */
package com.torvatix.android.centrer.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Implementing Cloneable is what lets super.clone inside clone copy the fields instead of
 * throwing.
 */
public class ItemInfo2 implements Serializable,Cloneable{
	private static final String TAG = ItemInfo2.class.getSimpleName();
	
	private int index;
	private int position;
	
	private String code;
	private String name;
	private String summary;
	private int count;
	/**
	 * visible and editable start true, enabled and selected start false, and remark starts as the
	 * empty string while the other strings start null.
	 */
	private boolean visible = true;
	private int type;
	private String owner;
	private int level;
	
	private String subtitle;
	private String description;
	private String remark = "";
	
	private String path;
	
	/**
	 * An int, not a boolean: it starts at 0, markChecked sets it to 1, and isChecked returns the
	 * raw int, so callers compare the result with 1; nothing here sets it back to 0.
	 */
	private int checked;
	private boolean selected;
	
	/**
	 * Both lists are raw. clone casts each subItems element to ItemInfo2, and getChildren hands
	 * children back as a list of ItemDetail.
	 */
	private ArrayList subItems;
	private ArrayList children;
	/**
	 * Starts at 0; markLoaded sets it to 1 and no method resets it.
	 */
	private int loadState;
	private String sortKey;
	private boolean editable = true;
	
	private String url;
	
	private String note;
	private String author;
	private boolean enabled;
	private String label;
	
	private String extra;
	
	private String picture;
	
	private String shareUrl;
	
	private String icon;
	
	
	
	
	
	
	
	
	/**
	 * Does nothing itself; all state comes from the field defaults and later setters.
	 */
	public ItemInfo2(){
		
	}
	
	
	
	public final String getOwner() {
		return owner;
	}
	public final String getPicture() {
		return picture;
	}
	/**
	 * Returns the raw list typed as ArrayList<ItemDetail> without checking it, so an element of
	 * another type fails only when a caller reads it as ItemDetail.
	 */
	public final ArrayList<ItemDetail> getChildren() {
		return children;
	}
	public final boolean isVisible() {
		return visible;
	}
	public final int getLoadState() {
		return loadState;
	}
	public final void setIndex(int index) {
		this.index = index;
	}
	public final void setName(String name) {
		this.name = name;
	}
	public final void setSubItems(ArrayList subItems) {
		this.subItems = subItems;
	}
	public final void setSelected(boolean selected) {
		this.selected = selected;
	}
	public final void markLoaded() {
		this.loadState = 1;
	}
	public final void setPosition(int position) {
		this.position = position;
	}
	public final void setSummary(String summary) {
		this.summary = summary;
	}
	public final void setChildren(ArrayList children) {
		this.children = children;
	}
	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	public final String getName() {
		return name;
	}
	public final void setType(int type) {
		this.type = type;
	}
	public final void setDescription(String description) {
		this.description = description;
	}
	public final void setEditable(boolean editable) {
		this.editable = editable;
	}
	// Deep-copies the sub-item list; other fields are copied shallowly.
	@Override
	public Object clone() {
		// Remains null if super.clone throws, and in that case clone returns null.
		ItemInfo2 item = null;
		ArrayList newArray = new ArrayList();
		try {
			// super.clone copies each field by reference, so at this point the copy and the
			// original share children and the same subItems list until it is replaced below.
			item = (ItemInfo2) super.clone();
			// If subItems is null, the copy keeps null; an empty list gives the copy a new empty
			// list.
			if (subItems!=null) {
				for (int i = 0; i < subItems.size(); i++) {
					// Each element is cloned with this same method, so the copy recurses through
					// every level. For example, a root with two sub-items that each hold one
					// sub-item yields five new nodes. An element that is not an ItemInfo2 throws
					// ClassCastException, and a null element throws NullPointerException, neither
					// of which is caught here.
					newArray.add((ItemInfo2)((ItemInfo2)subItems.get(i)).clone());
				}
				item.subItems = newArray;
			}
			
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return item;
	}
	public final String getSummary() {
		return summary;
	}
	public final void setLevel(int level) {
		this.level = level;
	}
	public final void setPath(String path) {
		this.path = path;
	}
	public final void setVisible(boolean visible) {
		this.visible = visible;
	}
	public final int isChecked() {
		return checked;
	}
	public final void setCount(int count) {
		this.count = count;
	}
	public final void setCode(String code) {
		this.code = code;
	}
	public final void markChecked() {
		this.checked = 1;
	}
	public final void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	public final String getPath() {
		return path;
	}
	public final void setRemark(String remark) {
		this.remark = remark;
	}
	public final int getPosition() {
		return position;
	}
	public final void setUrl(String url) {
		this.url = url;
	}
	public final String getCode() {
		return code;
	}
	public final void setAuthor(String author) {
		this.author = author;
	}
	public final String getSubtitle() {
		return subtitle;
	}
	public final void setNote(String note) {
		this.note = note;
	}
	/**
	 * Returns the stored list, not a copy, so changes made through it affect this node.
	 */
	public final ArrayList getSubItems() {
		return subItems;
	}
	public final void setLabel(String label) {
		this.label = label;
	}
	public final String getRemark() {
		return remark;
	}
	public final void setIcon(String icon) {
		this.icon = icon;
	}
	public final void setExtra(String extra) {
		this.extra = extra;
	}
	public final boolean isSelected() {
		return selected;
	}
	public final String getUrl() {
		return url;
	}
	public final void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}
	public final String getAuthor() {
		return author;
	}
	public final void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
	public final int getType() {
		return type;
	}
	public final void setOwner(String owner) {
		this.owner = owner;
	}
	public final boolean isEnabled() {
		return enabled;
	}
	public final void setPicture(String picture) {
		this.picture = picture;
	}
	public final String getNote() {
		return note;
	}
	public final int getLevel() {
		return level;
	}
	public final String getLabel() {
		return label;
	}
	public final int getCount() {
		return count;
	}
	public final String getIcon() {
		return icon;
	}
	public final String getExtra() {
		return extra;
	}
	public final String getSortKey() {
		return sortKey;
	}
	public final String getShareUrl() {
		return shareUrl;
	}
	public final boolean isEditable() {
		return editable;
	}
	
	
	
	
	

}
