/*
 * Describes one photo by name, URL, thumbnail URL, description and an integer type, and can also
 * carry its decoded bitmap.
 */
package com.torvatix.android.centrer.model;

import android.graphics.Bitmap;

public final class PhotoItem
{
	public final Bitmap getBitmap()
	{
		return bitmap;
	}

	public final void setType(int type)
	{
		this.type = type;
	}

	public final void setBitmap(Bitmap bitmap)
	{
		// LegacyImageLoader.loadAsync stores its loaded bitmap here before signalling its handler,
		// so a null bitmap means the load has not finished or did not succeed.
		this.bitmap = bitmap;
	}

	public final void setDescription(String s)
	{
		description = s;
	}

	public final String getDescription()
	{
		return description;
	}

	public final void setThumbUrl(String thumbUrl)
	{
		this.thumbUrl = thumbUrl;
	}

	public final String getThumbUrl()
	{
		return thumbUrl;
	}

	public final void setName(String s)
	{
		this.name = s;
	}

	public final String getName()
	{
		return name;
	}

	public final void setUrl(String url)
	{
		this.url = url;
	}

	public final String getUrl()
	{
		return this.url;
	}

	public final int getType()
	{
		return type;
	}

	private String name;
	private String url;
	private String description;
	private String thumbUrl;
	private Bitmap bitmap;
	private int type;
}
