package com.torvatix.android.centrer.model;

/**
 * The lucky-draw result that JsonParser.parseLuckyDraw fills (draw_lottery.php). Every field is a
 * String kept exactly as the server sent it, with no parsing, trimming or validation.
 */
public final class UserProfile
{
	public final String getPrize()
	{
		return prize;
	}

	public final void setPrize(String prize)
	{
		this.prize = prize;
	}

	/**
	 * The bonus (bonusscore). This is the raw String, so callers must parse it before doing
	 * arithmetic and handle null when it was never set.
	 */
	public final String getUserFlag()
	{
		return userFlag;
	}

	public final void setUserFlag(String userFlag)
	{
		this.userFlag = userFlag;
	}

	/**
	 * The balance after the bonus (totalscore3); also a raw String.
	 */
	public final String getGold()
	{
		return gold;
	}

	public final void setGold(String gold)
	{
		this.gold = gold;
	}

	public final String getCode()
	{
		return code;
	}

	public final void setCode(String code)
	{
		this.code = code;
	}

	public final String getScore()
	{
		return score;
	}

	public final void setScore(String score)
	{
		this.score = score;
	}

	public final String getTotalScore()
	{
		return totalScore;
	}

	public final void setTotalScore(String totalScore)
	{
		this.totalScore = totalScore;
	}

	public final String getPrizeType()
	{
		return prizeType;
	}

	public final void setPrizeType(String prizeType)
	{
		this.prizeType = prizeType;
	}

	public final String getProvince()
	{
		return province;
	}

	public final void setCost(String cost)
	{
		this.cost = cost;
	}

	public final String getCost()
	{
		return cost;
	}

	public final void setDisplayText(String displayText)
	{
		this.displayText = displayText;
	}

	public final String getDisplayText()
	{
		return displayText;
	}

	public final void setMessage(String message)
	{
		this.message = message;
	}

	public final String getMessage()
	{
		return message;
	}

	public final void setResultCode(String resultCode)
	{
		this.resultCode = resultCode;
	}

	public final String getResultCode()
	{
		return resultCode;
	}

	public final void setStatus(String status)
	{
		this.status = status;
	}

	public final String getStatus()
	{
		return status;
	}

	public final void setRemainingTimes(String remainingTimes)
	{
		this.remainingTimes = remainingTimes;
	}

	public final String getRemainingTimes()
	{
		return remainingTimes;
	}

	public final void setAddress(String address)
	{
		this.address = address;
	}

	private String resultCode;
	private String status;
	private String totalScore;
	private String score;
	private String cost;
	private String message;
	private String prizeType;
	private String code;
	private String remainingTimes;
	private String province;
	private String displayText;
	private String address;
	private String gold;
	private String userFlag;
	private String prize;
}
