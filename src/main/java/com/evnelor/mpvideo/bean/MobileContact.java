/*
 * Holds a phone contact as serializable data. Its string fields are private with accessors, while
 * isfriends and checked are public booleans with no accessors that default to false. No
 * serialVersionUID is declared, so the runtime computes one from the class shape, and structural
 * changes stop earlier serialized data from loading.
 */
package com.evnelor.mpvideo.bean;

import java.io.Serializable;

public class MobileContact implements Serializable {

    private String mobileContactNum;
    private String mobileContactName;
    /**
     * mobileContactNum and mobileContactPhone are separate strings, and nothing here links or
     * checks them.
     */
    private String mobileContactPhone;
    private String mobileContactPhoto;
    private String sortLetters;  //显示数据拼音的首字母
    public boolean isfriends;      //是否是好友

    /**
     * Like isfriends, this is read and written directly as a field.
     */
    public boolean checked;

    public String getMobileContactName() {
        return mobileContactName;
    }

    public String getMobileContactNum() {
        return mobileContactNum;
    }

    public String getMobileContactPhone() {
        return mobileContactPhone;
    }

    public String getMobileContactPhoto() {
        return mobileContactPhoto;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setMobileContactName(String mobileContactName) {
        this.mobileContactName = mobileContactName;
    }

    public void setMobileContactNum(String mobileContactNum) {
        this.mobileContactNum = mobileContactNum;
    }

    public void setMobileContactPhone(String mobileContactPhone) {
        this.mobileContactPhone = mobileContactPhone;
    }

    public void setMobileContactPhoto(String mobileContactPhoto) {
        this.mobileContactPhoto = mobileContactPhoto;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
