/*
 * A mutable record of one roster contact: user id, nickname, group, remark, an integer status and
 * the Smack roster item type. Of these, only the group name can be read back through a method.
 */
package com.torvatix.android.centrer.model;

import org.jivesoftware.smack.packet.RosterPacket;

public final class RosterEntry
{
	public final String getGroupName()
	{
		return groupName;
	}

	public final void setStatus(int status)
	{
		this.status = status;
	}

	public final void setUserId(String user)
	{
		userId = user;
	}

	public final void setItemType(RosterPacket.ItemType type)
	{
		itemType = type;
	}

	public final void setNickName(String nickname)
	{
		nickName = nickname;
	}

	public final void setGroupName(String groupname)
	{
		groupName = groupname;
	}

	public final void setRemark(String remark)
	{
		this.remark = remark;
	}

	private int status;
	private String userId;
	private RosterPacket.ItemType itemType;
	private String nickName;
	private String groupName;
	private String remark;
}
