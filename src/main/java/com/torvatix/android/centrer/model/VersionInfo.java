/*
 * A plain holder for an id, a version, a type and a download URL; setters store values without
 * parsing or checks.
 */
package com.torvatix.android.centrer.model;

/**
 * Version data kept as strings.
 */
public final class VersionInfo
{
	public final String getId()
	{
		return id;
	}

	public final void setId(String id)
	{
		this.id = id;
	}

	public final String getType()
	{
		return type;
	}

	public final String getVersion()
	{
		return version;
	}

	public final void setVersion(String version)
	{
		this.version = version;
	}

	public final String getUrl()
	{
		return url;
	}

	public final void setType(String type)
	{
		this.type = type;
	}

	public final void setUrl(String url)
	{
		this.url = url;
	}

	@Override
	public final String toString()
	{
		// Uses the short VerInfo label and lists the fields in the order id, ver, type, url.
		return (new StringBuilder("VerInfo [id=")).append(id).append(", ver=").append(version).append(", type=").append(type).append(", url=")
				.append(url).append("]").toString();
	}
	
	/**
	 * These fields are package-private, so classes in the same package can fill them directly.
	 */
	String id;
    String version;
    String type;
    String url;
}
