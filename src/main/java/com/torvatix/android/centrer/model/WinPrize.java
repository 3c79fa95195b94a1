/*
 * Describes a prize with integer id and type, several URLs, note texts, a key, score strings, a
 * selected flag, suerId and an integer property count.
 */
package com.torvatix.android.centrer.model;

import java.io.Serializable;

/**
 * Serializable with only int, boolean and String fields, so default serialization keeps every
 * field, including the selected flag.
 */
public final class WinPrize implements Serializable
{
	public final int getSuerId()
	{
		return suerId;
	}

	/**
	 * The count is stored as given, with no range check, so negative values are kept.
	 */
	public final void setPropertyCount(int count)
	{
		this.propertyCount = count;
	}

	public final void setBuyUrl(String buyurl)
	{
		buyUrl = buyurl;
	}

	/**
	 * The selection flag lives on the object itself, so a list of prizes can be marked without a
	 * separate set.
	 */
	public final void setSelected(boolean isSelected)
	{
		this.selected = isSelected;
	}

	/**
	 * suerId is an int apart from id; the two are set and read independently.
	 */
	public final void setSuerId(int suer_id)
	{
		suerId = suer_id;
	}

	public final void setPicUrl(String pic)
	{
		picUrl = pic;
	}

	public final boolean isSelected()
	{
		return selected;
	}

	public final int getId()
	{
		return id;
	}

	public final void setId(int id)
	{
		this.id = id;
	}

	public final void setLinkUrl(String linkurl)
	{
		linkUrl = linkurl;
	}

	public final int getType()
	{
		return type;
	}

	public final void setType(int type)
	{
		this.type = type;
	}

	public final void setNote(String note)
	{
		this.note = note;
	}

	public final String getBuyUrl()
	{
		return buyUrl;
	}

	public final void setProDetail(String prodetail)
	{
		proDetail = prodetail;
	}

	public final String getPicUrl()
	{
		return picUrl;
	}

	public final void setAdNote(String adnote)
	{
		adNote = adnote;
	}

	public final String getLinkUrl()
	{
		return linkUrl;
	}

	public final void setKey(String key)
	{
		this.key = key;
	}

	public final String getNote()
	{
		return note;
	}

	public final void setInfoUrl(String infourl)
	{
		infoUrl = infourl;
	}

	public final String getProDetail()
	{
		return proDetail;
	}

	public final String getAdNote()
	{
		return adNote;
	}

	public final String getKey()
	{
		return key;
	}

	public final String getInfoUrl()
	{
		return infoUrl;
	}

	@Override
	public final String toString()
	{
		// Prints all fifteen fields in declaration order, including totalScore and winScore and
		// the flags, so a single line shows the full state.
		return (new StringBuilder("WinPrize [id=")).append(id).append(", type=").append(type).append(", buyurl=").append(buyUrl).append(", picurl=")
				.append(picUrl).append(", linkurl=").append(linkUrl).append(", note=").append(note).append(", prodetail=").append(proDetail).append(", adnote=")
				.append(adNote).append(", key=").append(key).append(", infourl=").append(infoUrl).append(", totalscore=").append(totalScore).append(", winscore=")
				.append(winScore).append(", isSelected=").append(selected).append(", suer_id=").append(suerId).append(", property_count=").append(propertyCount)
				.append("]").toString();
	}

	private int id;
	private int type;
	private String buyUrl;
	private String picUrl;
	private String linkUrl;
	private String note;
	private String proDetail;
	private String adNote;
	private String key;
	private String infoUrl;
	private String totalScore;
	private String winScore;
	private boolean selected;
	private int suerId;
	private int propertyCount;
}
