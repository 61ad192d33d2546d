/*
 * Holds one user list entry: mobile, nickname, photo, a self-description and sort letters. Each is
 * a public field that also has a getter and setter over the same storage, and the class has no
 * serialization support.
 */
package com.evnelor.mpvideo.bean;

public class ListUserInfo {
	public String	mobile;

	public String	nickname;

	public String	photo;

	public String	selfDeprecation;
	
	/**
	 * Nothing here fills this field, so it stays null until a caller sets it.
	 */
	public String sortLetters;

	public String getMobile() {
		return mobile;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPhoto() {
		return photo;
	}

	public String getSelfDeprecation() {
		return selfDeprecation;
	}
	public String getSortLetters() {
		return sortLetters;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public void setSelfDeprecation(String selfDeprecation) {
		this.selfDeprecation = selfDeprecation;
	}
	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

}
