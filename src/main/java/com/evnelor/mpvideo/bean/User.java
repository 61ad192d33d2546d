/*
 * Plain bean holding a phone-side local user's account fields as public strings.
 */
package com.evnelor.mpvideo.bean;

/**
 * 本地用户(手机端)bean
 */
public class User {
	public String id;
	public String mobile;
	public String nickname;
	public String photo;
	public String password;
	public String regdt;
	public String token;
	public String lastdt;
	public String status;

}
