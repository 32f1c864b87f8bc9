/*
 * Model of one saved site, built either from a database cursor row or from explicit values, and
 * copied between instances with copyFrom.
 */
package com.qihoo.hao360.model;

import android.database.Cursor;

public class Site {
	private int id;
	private int type;
	private int sortOrder = 0;
	private int group;
	private String title;
	private String url;
	private int folderId;
	
	public Site(){
		
	}
	
	public Site(String title,String url,int sortOrder,int folderId){
		this.title = title;
		this.url = url;
		this.sortOrder = sortOrder;
		this.folderId = folderId;
	}
	
	/**
	 * Reads the cursor's current row by column position: 0 is id, 1 is url, 4 is type and 5 is
	 * title. It does not move the cursor. A null or empty cursor gives null, and sortOrder, group
	 * and folderId stay 0.
	 */
	public static Site fromCursor(Cursor cursor) {
		Site site = null;
		if(cursor!=null&&cursor.getCount()!=0){
			site = new Site();
			site.id=cursor.getInt(0);
			site.title=cursor.getString(5);
			site.url=cursor.getString(1);
			site.type = cursor.getInt(4);
		}
		return site;
	}

	public int getFolderId() {
		return folderId;
	}
	public void setFolderId(int folderId) {
		this.folderId = folderId;
	}

	/**
	 * Copies all seven fields; the argument must not be null.
	 */
	public void copyFrom(Site site){
		this.title = site.getTitle();
		this.url = site.getUrl();
		this.id = site.getId();
		this.type = site.getType();
		this.sortOrder = site.getSortOrder();
		this.group = site.getGroup();
		this.folderId = site.getFolderId();
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public int getGroup() {
		return group;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}
}
