/*
 * Describes one TV task by integer id, info text, integer status, picture URL, time string and sn
 * value, with no checks on any of them.
 */
package com.torvatix.android.centrer.model;

import java.io.Serializable;

/**
 * Serializable with only int and String fields, so default serialization covers all of its state
 * and an instance can travel as an Intent extra.
 */
public final class TvTaskInfo implements Serializable
{
	public final int getTaskId()
	{
		return taskId;
	}

	public final void setTaskId(int task_id)
	{
		taskId = task_id;
	}

	public final void setTaskInfo(String task_info)
	{
		taskInfo = task_info;
	}

	public final String getTaskInfo()
	{
		return taskInfo;
	}

	public final void setStatus(int status)
	{
		this.status = status;
	}

	public final void setPicUrl(String url)
	{
		picUrl = url;
	}

	public final int getStatus()
	{
		return status;
	}

	/**
	 * The time is stored as the string given; nothing here parses or formats it.
	 */
	public final void setTime(String time)
	{
		this.time = time;
	}

	public final String getPicUrl()
	{
		return picUrl;
	}

	public final void setSn(String sn)
	{
		this.sn = sn;
	}

	public final String getTime()
	{
		return time;
	}

	public final String getSn()
	{
		return sn;
	}

	@Override
	public final String toString()
	{
		// Prints all six fields in declaration order under lower-case labels, which keeps log
		// lines easy to compare.
		return (new StringBuilder("TvTaskInfoObj [taskid=")).append(taskId).append(", taskinfo=").append(taskInfo).append(", status=").append(status)
				.append(", picurl=").append(picUrl).append(", time=").append(time).append(", sn=").append(sn).append("]").toString();
	}

	private int taskId;
	private String taskInfo;
	private int status;
	private String picUrl;
	private String time;
	private String sn;
}
