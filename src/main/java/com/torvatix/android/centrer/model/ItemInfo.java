/*
 * A mutable holder for a key, a string value and an integer count, each set and read on its own
 * with no checks; the count stays 0 until setCount is called.
 */
package com.torvatix.android.centrer.model;

public final class ItemInfo
{
	public final String getValue()
	{
		return value;
	}

	public final void setCount(int count)
	{
		this.count = count;
	}

	public final void setValue(String value)
	{
		this.value = value;
	}

	public final String getKey()
	{
		return key;
	}

	public final void setKey(String key)
	{
		this.key = key;
	}

	public final int getCount()
	{
		return count;
	}

	private String key;
	private String value;
	private int count;
}
