/*
 * Describes one discussion post as serializable data: author details, text, timestamps, location,
 * picture strings, status flags, and lists of Praise and Reply objects. Every field is public and
 * also has a getter and setter over the same storage, so callers may use either route, and neither
 * adds checks or conversion. Flags, coordinates and distance are held as strings, so any parsing
 * or comparison happens in callers.
 */
package com.evnelor.mpvideo.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Discuss implements Serializable{
	/**
	 * Fixed at 1 so that serialized posts stay loadable while the field set remains compatible.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Like isCollection and isPraised, this status is a String, not a boolean. Callers test it by
	 * comparing strings, and null means it was never set.
	 */
	public String attentionStatus;
	public String content;
	public String createTime;
	public String discussId;
	public String distance;
	public String headphoto;
	public String isCollection;
	public String isPraised;
	/**
	 * lat and lng stay as text with no validation. distance is stored on its own and is not
	 * computed from them.
	 */
	public String lat;
	public String lng;
	public String mobile;
	public String nickName;
	/**
	 * The big and small picture values are separate strings, and nothing keeps them in step.
	 */
	public String picBigStr;
	public String picSmallStr;
	public String praiseId;
	public String title;
	public String updateTime;	
	public String remarkName;
	/**
	 * Both lists are null until they are set. The getters return the stored list itself, so edits
	 * made by callers change this post.
	 */
	public ArrayList<Praise> praiseList;//点赞用户列表
	public ArrayList<Reply> replyList;//回复列表

	public String getAttentionStatus() {
		return attentionStatus;
	}
	public String getContent() {
		return content;
	}
	public String getCreateTime() {
		return createTime;
	}
	public String getDiscussId() {
		return discussId;
	}
	public String getDistance() {
		return distance;
	}
	public String getHeadphoto() {
		return headphoto;
	}
	public String getIsCollection() {
		return isCollection;
	}
	public String getIsPraised() {
		return isPraised;
	}
	public String getLat() {
		return lat;
	}
	public String getLng() {
		return lng;
	}
	public String getMobile() {
		return mobile;
	}
	public String getNickName() {
		return nickName;
	}
	public String getPicBigStr() {
		return picBigStr;
	}
	public String getPicSmallStr() {
		return picSmallStr;
	}
	public String getPraiseId() {
		return praiseId;
	}
	public ArrayList<Praise> getPraiseList() {
		return praiseList;
	}
	public String getRemarkName() {
		return remarkName;
	}
	public ArrayList<Reply> getReplyList() {
		return replyList;
	}
	public String getTitle() {
		return title;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public void setAttentionStatus(String attentionStatus) {
		this.attentionStatus = attentionStatus;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setDiscussId(String discussId) {
		this.discussId = discussId;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public void setHeadphoto(String headphoto) {
		this.headphoto = headphoto;
	}
	public void setIsCollection(String isCollection) {
		this.isCollection = isCollection;
	}
	public void setIsPraised(String isPraised) {
		this.isPraised = isPraised;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
	public void setLng(String lng) {
		this.lng = lng;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public void setPicBigStr(String picBigStr) {
		this.picBigStr = picBigStr;
	}
	public void setPicSmallStr(String picSmallStr) {
		this.picSmallStr = picSmallStr;
	}
	public void setPraiseId(String praiseId) {
		this.praiseId = praiseId;
	}
	public void setPraiseList(ArrayList<Praise> praiseList) {
		this.praiseList = praiseList;
	}
	public void setRemarkName(String remarkName) {
		this.remarkName = remarkName;
	}
	public void setReplyList(ArrayList<Reply> replyList) {
		this.replyList = replyList;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

}
