/*
 * Plain holder for one resource page's name, URL and title; each is a string with its own getter
 * and setter and stays null until set.
 */
package com.nd.commplatform.entry;

/**
 * 资源页信息
 * 
 */
public class ResPageInfo {
	private String pageName;
	private String pageUrl;
	private String pageTitle;

	final public String getPageName() {
		return pageName;
	}

	final public void setPageName(String pageName) {
		this.pageName = pageName;
	}

	final public String getPageUrl() {
		return pageUrl;
	}

	final public void setPageUrl(String pageUrl) {
		this.pageUrl = pageUrl;
	}

	final public String getPageTitle() {
		return pageTitle;
	}

	final public void setPageTitle(String pageTitle) {
		this.pageTitle = pageTitle;
	}

}
