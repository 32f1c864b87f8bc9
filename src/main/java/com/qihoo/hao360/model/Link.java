/*
 * Plain holder for a link's URL, title, subtitle and enabled flag.
 */
package com.qihoo.hao360.model;

public class Link {
	public String url;
	public String subtitle;
	public String title;
	public boolean enabled;

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}
	
}
