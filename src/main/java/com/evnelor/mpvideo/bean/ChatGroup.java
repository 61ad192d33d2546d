/*
 * Holds one chat group in a mutable, serializable form: an int id, two name strings, a list of
 * UserGsonBean entries, an update time and a status. The getters and setters read and write the
 * fields directly, with no checks, and toString prints every field.
 */
package com.evnelor.mpvideo.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ChatGroup implements Serializable{
	/**
	 * Fixed at 1. Serialized ChatGroup data stays readable only while this value is unchanged.
	 */
	private static final long serialVersionUID = 1L;
	
	private int id;
	private String roomname;	// 群ID
	private String roomnickname;	// 群名称
	private ArrayList<UserGsonBean> userGsonBeans;
	private String updateTime;
	private String status;
	
	public ChatGroup() {
		
	}
	
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	public int getId() {
		return id;
	}

	public String getRoomname() {
		return roomname;
	}

	public String getRoomnickname() {
		return roomnickname;
	}

	public String getStatus() {
		return status;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	/**
	 * Returns the stored list itself, so changes a caller makes to it show up in this group. It is
	 * null until setUserGsonBeans is called.
	 */
	public ArrayList<UserGsonBean> getUserGsonBeans() {
		return userGsonBeans;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setRoomname(String roomname) {
		this.roomname = roomname;
	}

	public void setRoomnickname(String roomnickname) {
		this.roomnickname = roomnickname;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public void setUserGsonBeans(ArrayList<UserGsonBean> userGsonBeans) {
		this.userGsonBeans = userGsonBeans;
	}

	@Override
	public String toString() {
		// The list is printed through ArrayList.toString, which calls toString on each element. A
		// null list prints as "null".
		return "ChatGroup [id=" + id + ", roomname=" + roomname
				+ ", roomnickname=" + roomnickname + ", userGsonBeans="
				+ userGsonBeans + ", updateTime=" + updateTime + ", status="
				+ status + "]";
	}

}
