/*
 * A mutable option with a label, a value string and an integer index; each setter stores what it
 * is given without checks.
 */
package com.torvatix.android.centrer.model;

public final class OptionItem
{
	public final String getLabel()
	{
		return label;
	}

	public final void setLabel(String label)
	{
		this.label = label;
	}

	public final void setIndex(int newIndex)
	{
		index = newIndex;
	}

	public final String getValue()
	{
		return value;
	}

	public final void setValue(String value)
	{
		this.value = value;
	}

	private String label;
	private String value;
	private int index;
}
