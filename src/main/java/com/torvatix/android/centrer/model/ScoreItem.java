/*
 * Pairs an int type with a name, each set and read through plain accessors; toString prints both.
 */
package com.torvatix.android.centrer.model;

public final class ScoreItem {
	private int type;
	private String name;
	public final int getType() {
		return type;
	}
	public final void setType(int type) {
		this.type = type;
	}
	public final void setName(String name) {
		this.name = name;
	}
	public final String getName() {
		return name;
	}
	@Override
	public final String toString() {
		return "JiFenXiangXiXiangMuObj [type=" + type + ", xiangmuname="
				+ name + "]";
	}
}
