/*
 * Holds the result of a phone verification as four strings: user id, return code, target number
 * and verification code.
 */
package com.torvatix.android.centrer.model;

public final class PhoneVerifyResult
{
	public final String getToNumber()
	{
		return toNumber;
	}

	public final void setToNumber(String toNumber)
	{
		this.toNumber = toNumber;
	}

	public final String getVerifyCode()
	{
		return verifyCode;
	}

	public final void setVerifyCode(String verifyCode)
	{
		this.verifyCode = verifyCode;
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
		// The text begins with the RegisterObj label, and the code appears under the vrifycode
		// key, so search logs for those exact labels.
		return (new StringBuilder("RegisterObj [userid=")).append(userId).append(", returncode=").append(returnCode).append(", tonumber=").append(toNumber)
				.append(", vrifycode=").append(verifyCode).append("]").toString();
	}

	/**
	 * These fields are package-private, so other model classes can read or write them directly
	 * without going through the accessors.
	 */
	String userId;
	String returnCode;
	String toNumber;
	String verifyCode;
}
