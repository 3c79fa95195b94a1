/*
 * Holds the answer to a TV question task: an integer win flag, a win message and a picture URL.
 */
package com.torvatix.android.centrer.model;

public final class TvAskTask
{
	public final String getWinInfo()
	{
		return winInfo;
	}

	public final void setWin(int is_win)
	{
		win = is_win;
	}

	public final void setWinInfo(String win_info)
	{
		winInfo = win_info;
	}

	public final String getPicUrl()
	{
		return picUrl;
	}

	public final void setPicUrl(String pic_url)
	{
		picUrl = pic_url;
	}

	@Override
	public final String toString()
	{
		// Prints the win flag as a raw int under iswin, along with the message and picture URL.
		return (new StringBuilder("TvAskTaskObj [iswin=")).append(win).append(", wininfo=").append(winInfo).append(", picurl=").append(picUrl)
				.append("]").toString();
	}
	
	private int win;
	private String winInfo;
	private String picUrl;
}
