/*
 * Four public string fields, with no methods or serialization support.
 */
package com.evnelor.mpvideo.bean;

public class LifeInfo {
	
	public String lifeID;
	
	public String lifePhoto;
	
	public String lifeNickname;
	
	public String lifeDatetime;

}
