/*
 * Describes a post as serializable data: a uuid, a jid, a time, content, a pictures string, lng
 * and lat, a distance, a head photo, praise and reply lists, and a praise count. The fields are
 * package-private except nickname, which is public, has no accessor and is left out of toString.
 * The eight-argument constructor fills only the core fields, so headPhoto, praiseNum, nickname and
 * both lists stay null until they are set.
 */
package com.evnelor.mpvideo.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ESCPCircle implements Serializable{
	private static final long serialVersionUID = 1L;
	
	String uuid;
	public String nickname;
	String jid;
	String time;
	String content;
	String pictures;
	String lng;
	String lat;
	String distance;
	String headPhoto;
	ArrayList<ESCPPraise> praiseList;
	ArrayList<ESCPCircleReply> replyList;
	/**
	 * Kept apart from praiseList, and nothing updates it when the list changes, so the two can
	 * disagree.
	 */
	String praiseNum;
	
	public ESCPCircle(){
		
	}
	
	
	/**
	 * All parameters are Strings assigned by position, so the argument order must be uuid, jid,
	 * time, content, pictures, lng, lat, distance.
	 */
	public ESCPCircle(String uuid,String jid,String time,String content,String pictures,String lng,String lat,String distance){
		this.uuid = uuid;
		this.jid = jid;
		this.time = time;
		this.content = content;
		this.pictures = pictures;
		this.lng = lng;
		this.lat = lat;
		this.distance = distance;
	}

	public String getContent() {
		return content;
	}
	public String getDistance() {
		return distance;
	}
	public String getHeadPhoto() {
		return headPhoto;
	}
	
	public String getJid() {
		return jid;
	}
	public String getLat() {
		return lat;
	}
	public String getLng() {
		return lng;
	}
	/**
	 * Reads the field named pictures, which is a single string despite the singular accessor name.
	 */
	public String getPicture() {
		return pictures;
	}
	public ArrayList<ESCPPraise> getPraiseList() {
		return praiseList;
	}
	public String getPraiseNum() {
		return praiseNum;
	}
	
	public ArrayList<ESCPCircleReply> getReplyList() {
		return replyList;
	}
	public String getTime() {
		return time;
	}
	public String getUuid() {
		return uuid;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public void setHeadPhoto(String headPhoto) {
		this.headPhoto = headPhoto;
	}
	
	public void setJid(String jid) {
		this.jid = jid;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
	public void setLng(String lng) {
		this.lng = lng;
	}
	public void setPicture(String pictures) {
		this.pictures = pictures;
	}
	public void setPraiseList(ArrayList<ESCPPraise> praiseList) {
		this.praiseList = praiseList;
	}
	public void setPraiseNum(String praiseNum) {
		this.praiseNum = praiseNum;
	}
	public void setReplyList(ArrayList<ESCPCircleReply> replyList) {
		this.replyList = replyList;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	@Override
	public String toString() {
		// The lists print through ArrayList.toString. ESCPPraise and ESCPCircleReply do not
		// override toString, so their entries print as class name and hash code.
		return "ESCPCircle [uuid=" + uuid + ", jid=" + jid + ", time=" + time
				+ ", content=" + content + ", pictures=" + pictures + ", lng="
				+ lng + ", lat=" + lat + ", distance=" + distance
				+ ", headPhoto=" + headPhoto + ", praiseList=" + praiseList
				+ ", replyList=" + replyList + ", praiseNum=" + praiseNum + "]";
	}

}
