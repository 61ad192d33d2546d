/*
 * Six public string fields, two of them named in capitals, with no methods or serialization
 * support.
 */
package com.evnelor.mpvideo.bean;

public class MyRecordInfo {
	
	public String date;
	
	public String UUID;
	
	public String nickname;
	
	public String videophoto;
	
	public String MPID;
	
	public String time;

}
