/*
 * Six public string fields, including id, with no methods; nothing here converts or checks them.
 */
package com.evnelor.mpvideo.bean;

public class Memory {
	
	public String discussId;
	
	public String id;
	
	public String imgUrl;
	
	public String mobile;
	
	public String nickName;
	
	public String sendTime;

}
