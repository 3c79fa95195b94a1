package com.torvatix.android.centrer.model;

/**
 * Plain holder. Every field, score, level and birthday included, is a String kept exactly as the
 * caller set it, with no parsing, trimming or validation.
 */
public final class UserProfile
{
	public final String getSignature()
	{
		return signature;
	}

	public final void setSignature(String signature)
	{
		this.signature = signature;
	}

	/**
	 * This is the raw String, so callers must parse it before doing arithmetic and handle null
	 * when it was never set.
	 */
	public final String getScore()
	{
		return score;
	}

	public final void setScore(String score)
	{
		this.score = score;
	}

	/**
	 * Also a raw String; comparing levels as text orders "10" before "9".
	 */
	public final String getLevel()
	{
		return level;
	}

	public final void setLevel(String level)
	{
		this.level = level;
	}

	public final String getDepartment()
	{
		return department;
	}

	public final void setDepartment(String department)
	{
		this.department = department;
	}

	public final String getGender()
	{
		return gender;
	}

	public final void setGender(String gender)
	{
		this.gender = gender;
	}

	public final String getNickName()
	{
		return nickName;
	}

	public final void setNickName(String nickName)
	{
		this.nickName = nickName;
	}

	public final String getCompany()
	{
		return company;
	}

	public final void setCompany(String company)
	{
		this.company = company;
	}

	public final String getProvince()
	{
		return province;
	}

	public final void setMood(String mood)
	{
		this.mood = mood;
	}

	public final String getMood()
	{
		return mood;
	}

	public final void setCity(String city)
	{
		this.city = city;
	}

	public final String getCity()
	{
		return city;
	}

	public final void setBirthday(String birthday)
	{
		this.birthday = birthday;
	}

	public final String getBirthday()
	{
		return birthday;
	}

	public final void setUserId(String userId)
	{
		this.userId = userId;
	}

	public final String getUserId()
	{
		return userId;
	}

	public final void setUserName(String userName)
	{
		this.userName = userName;
	}

	public final String getUserName()
	{
		return userName;
	}

	public final void setPhoneNumber(String phoneNumber)
	{
		this.phoneNumber = phoneNumber;
	}

	public final String getPhoneNumber()
	{
		return phoneNumber;
	}

	public final void setAddress(String address)
	{
		this.address = address;
	}

	private String userId;
	private String userName;
	private String nickName;
	private String gender;
	private String mood;
	private String birthday;
	private String company;
	private String department;
	private String phoneNumber;
	private String province;
	private String city;
	private String address;
	private String level;
	private String score;
	private String signature;
}
