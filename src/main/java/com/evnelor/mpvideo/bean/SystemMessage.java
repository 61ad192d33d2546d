package com.evnelor.mpvideo.bean;

/**
 * 系统消息
 * 
 */
public class SystemMessage {

	public String messageID;// 消息ID
	public String messageTitle;// 消息名称
	public String messageTime;// 消息时间
	public String mesageContent;// 消息内容
}
