/*
 * Holds a username, an introduction and three page strings, with no serialization support. The
 * no-arg constructor leaves all five null.
 */
package com.evnelor.mpvideo.bean;

public class DiscoveryPerson {
	private String username;//用户名
	private String introduce;//个人简介
	private String page1;
	private String page2;
	private String page3;
	
	public DiscoveryPerson(){
		
	}
	
	/**
	 * Arguments are assigned by position, and all five are Strings, so swapping two still compiles
	 * but stores them in the wrong fields.
	 */
	public DiscoveryPerson(String username,String introduce,String page1,String page2,String page3){
		this.username = username;
		this.introduce = introduce;
		this.page1 = page1;
		this.page2 = page2;
		this.page3 = page3;
	}
	
	public String getIntroduce() {
		return introduce;
	}
	public String getPage1() {
		return page1;
	}
	public String getPage2() {
		return page2;
	}
	public String getPage3() {
		return page3;
	}
	public String getUsername() {
		return username;
	}
	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}
	public void setPage1(String page1) {
		this.page1 = page1;
	}
	public void setPage2(String page2) {
		this.page2 = page2;
	}
	public void setPage3(String page3) {
		this.page3 = page3;
	}
	public void setUsername(String username) {
		this.username = username;
	}
}
