/*
 * Holds a registration reply: user id, return code and an extra string, all kept as strings.
 */
package com.torvatix.android.centrer.model;

public final class RegisterResult
{
	public final String getExtra()
	{
		return extra;
	}
	
	public final void setExtra(String extra)
	{
		this.extra = extra;
	}
	
	public final String getUserId()
	{
		return userId;
	}
	
	public final void setUserId(String userId)
	{
		this.userId = userId;
	}
	
	public final String getReturnCode()
	{
		return returnCode;
	}
	
	public final void setReturnCode(String returnCode)
	{
		this.returnCode = returnCode;
	}
	
	@Override
	public final String toString()
	{
		// extra is left out of this text, so logs show only the user id and the return code.
		return (new StringBuilder("RegisterObj [userid=")).append(userId).append(", returncode=").append(returnCode).append("]").toString();
	}
	
	/**
	 * These fields are package-private, so classes in the same package can set them directly.
	 */
	String userId;
    String returnCode;
    String extra;
}
