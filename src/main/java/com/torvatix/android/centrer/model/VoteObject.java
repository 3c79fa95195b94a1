/*
 * Holds one vote option: an integer id, a title, a note and a selected flag for the current
 * choice.
 */
package com.torvatix.android.centrer.model;

public final class VoteObject
{
	public final void setId(int id)
	{
		this.id = id;
	}
	
	public final void setTitle(String title)
	{
		this.title = title;
	}
	
	/**
	 * The selected flag is separate from the data, so changing it leaves id, title and note
	 * untouched.
	 */
	public final void setSelected(boolean is_select)
	{
		selected = is_select;
	}
	
	public final boolean isSelected()
	{
		return selected;
	}
	
	public final int getId()
	{
		return id;
	}
	
	public final void setNote(String note)
	{
		this.note = note;
	}
	
	public final String getTitle()
	{
		return title;
	}
	
	public final String getNote()
	{
		return note;
	}
	
	@Override
	public final String toString()
	{
		// selected is not printed, so two objects that differ only in selection log the same text.
		return (new StringBuilder("VoteObject [id=")).append(id).append(", title=").append(title).append(", note=").append(note).append("]").toString();
	}
	
	private int id;
	private String title;
	private String note;
	private boolean selected;
}
