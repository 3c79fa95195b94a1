/*
 * A mutable pair of a text label and an integer count, with no checks on either value; the count
 * is 0 until it is set.
 */
package com.torvatix.android.centrer.model;

public final class CountedItem
{
	public final String getLabel()
	{
		return label;
	}

	public final void setCount(int count)
	{
		this.count = count;
	}

	public final void setLabel(String label)
	{
		this.label = label;
	}

	public final int getCount()
	{
		return count;
	}

	private String label;
	private int count;
}
