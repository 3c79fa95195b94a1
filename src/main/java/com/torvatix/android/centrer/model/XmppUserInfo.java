/*
 * Describes an XMPP contact from the viewpoint of one user: the user id, the friend's id, alias,
 * name, nickname, contact text, creation time, image URL, mood, group, presence and a room id.
 * Every field is a String except the integer id, and values are stored without checks. It is
 * Serializable so it can be passed whole, and it also acts as a Comparator over contacts.
 */
package com.torvatix.android.centrer.model;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Because it implements Comparator, any instance can be handed to a sort or sorted collection as
 * the ordering.
 */
public final class XmppUserInfo implements Serializable, Comparator
{
	public final String getRoomId()
	{
		return roomId;
	}

	public final void setFriendAlias(String alias)
	{
		friendAlias = alias;
	}

	public final String getFriendAlias()
	{
		return friendAlias;
	}

	public final void setUserId(String userid)
	{
		userId = userid;
	}

	public final String getUserId()
	{
		return userId;
	}

	public final void setFriendId(String frendid)
	{
		friendId = frendid;
	}

	@Override
	public final int compare(Object obj1, Object obj2)
	{
		// Every pair compares equal. A stable sort such as Collections.sort therefore keeps the
		// input order, and a TreeSet built with this comparator would keep only the first element
		// added.
		return 0;
	}

	public final String getFriendId()
	{
		return friendId;
	}

	public final void setFriendCreateTime(String friendcreattime)
	{
		friendCreateTime = friendcreattime;
	}

	public final String getFriendCreateTime()
	{
		return friendCreateTime;
	}

	public final void setFriendContact(String contact)
	{
		friendContact = contact;
	}

	public final String getFriendContact()
	{
		return friendContact;
	}

	public final void setFriendName(String frendname)
	{
		friendName = frendname;
	}

	public final String getFriendName()
	{
		return friendName;
	}

	public final void setFriendNickName(String frendnickname)
	{
		friendNickName = frendnickname;
	}

	public final String getFriendNickName()
	{
		return friendNickName;
	}

	public final void setFriendImageUrl(String url)
	{
		friendImageUrl = url;
	}

	public final String getFriendImageUrl()
	{
		return friendImageUrl;
	}

	public final void setFriendMood(String frendmood)
	{
		friendMood = frendmood;
	}

	public final String getFriendMood()
	{
		return friendMood;
	}

	public final void setFriendGroupName(String frendgroupname)
	{
		friendGroupName = frendgroupname;
	}

	public final String getFriendGroupName()
	{
		return friendGroupName;
	}

	/**
	 * Presence is kept as free text, such as whatever type string the caller passes, not as an
	 * enum.
	 */
	public final void setFriendPresence(String type)
	{
		friendPresence = type;
	}

	public final String getFriendPresence()
	{
		return friendPresence;
	}

	@Override
	public final String toString()
	{
		// Prints the integer id and all twelve string fields, with friendContact under the
		// frendcontast label, so searches of log output must use that label text.
		return (new StringBuilder("XmppUserInfo [_id=")).append(id).append(", userid=").append(userId).append(", friendid=").append(friendId).append(", roomid=")
				.append(roomId).append(", friendcreattime=").append(friendCreateTime).append(", frendcontast=").append(friendContact).append(", friendname=")
				.append(friendName).append(", friendnickname=").append(friendNickName).append(", friendimageurl=").append(friendImageUrl).append(", friendmood=")
				.append(friendMood).append(", friendgroupname=").append(friendGroupName).append(", friendpresence=").append(friendPresence).append("]").toString();
	}

	/**
	 * Default serialization covers all of these, since each field is an int or a String.
	 */
	private int id;
	private String userId;
	private String friendId;
	private String roomId;
	private String friendCreateTime;
	private String friendContact;
	private String friendName;
	private String friendNickName;
	private String friendImageUrl;
	private String friendMood;
	private String friendGroupName;
	private String friendPresence;
	private String friendAlias;
}
