/*
 * Carries an app version, a description and a URL as strings, exposed both as public fields and
 * through accessors over the same fields.
 */
package com.evnelor.mpvideo.bean;

import java.io.Serializable;

public class CheckVersion implements Serializable{
	public String AppVer;
	public String AppDesc;
	public String AppUrl;
	public String getAppVer() {
		return AppVer;
	}
	public String getAppDesc() {
		return AppDesc;
	}
	public String getAppUrl() {
		return AppUrl;
	}
	/**
	 * The field names start with a capital letter, so the setters assign without "this."; the
	 * parameter names differ only in case.
	 */
	public void setAppVer(String appVer) {
		AppVer = appVer;
	}
	public void setAppDesc(String appDesc) {
		AppDesc = appDesc;
	}
	public void setAppUrl(String appUrl) {
		AppUrl = appUrl;
	}
	
}
