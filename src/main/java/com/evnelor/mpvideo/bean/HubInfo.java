/*
 * Public string fields with no methods, pairing a sender's and a receiver's nickname and head
 * photo with the event details.
 */
package com.evnelor.mpvideo.bean;

public class HubInfo {
	
	public String mobile;

	public String beMoile;	// 被赞，被回复人的手机号
	
	public String disscusID;
	
	public String createdt;	// 操作时间
	
	public String type;		// 类型
	
	public String msg;		// 消息
	
	public String sendNickname;
	
	public String sendHeadphoto;
	
	public String receiveNickname;
	
	public String receiveHeadphoto;

}
