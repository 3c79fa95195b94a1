/*
 * Holds one video's size, path and name, tied to its owning list.
 */
package com.torvatix.android.centrer.video;

public final class VideoEntry {
	public long size;
	public String path;
	public String name;
	final VideoList owner;
	public VideoEntry(VideoList list) { 
		owner = list;
	}
}
