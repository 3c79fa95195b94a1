/*
 * Holds one group entry, made up of a name, an int id and a string entity id.
 */
package com.torvatix.android.centrer.model;

import java.io.Serializable;

public final class GroupItem implements Serializable{

	private String name;
	private int id;
	private String entityId;
	public final String getName() {
		return name;
	}
	public final void setName(String name) {
		this.name = name;
	}
	/**
	 * id has a setter but no getter, so outside code can see it only through toString.
	 */
	public final void setId(int id) {
		this.id = id;
	}
	public final String getEntityId() {
		return entityId;
	}
	public final void setEntityId(String entityId) {
		this.entityId = entityId;
	}
	@Override
	public final String toString() {
		return "GroupListObj [id=" + id + ", name=" + name + ", entityId="
				+ entityId + "]";
	}
	
	
	
	
}
