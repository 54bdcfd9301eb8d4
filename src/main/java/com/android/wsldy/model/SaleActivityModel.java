/*
 * Serializable bean for a sale activity. It keeps the start, end and creation times and the type
 * as strings, along with a shop id, a summary, and the id, type, title and URL of a linked item.
 * Every field has a plain getter and setter and no logic, so calls may come in any order.
 */
package com.android.wsldy.model;

import java.io.Serializable;

public class SaleActivityModel implements Serializable {
	/**
	 * Fixing this id keeps previously serialized instances readable while the field layout stays
	 * compatible. Changing it makes such stored or passed data fail to deserialize.
	 */
	private static final long serialVersionUID = 8681448343665446819L;
	/**
	 * The start and end times are plain strings; no format, and no order between them, is checked
	 * here.
	 */
	private String startTime;
	
	private String type;
	
	private int tmallShopId;

	private String summary;

	private String itemWikipediaUrl;

	private String created;
	
	/**
	 * A numeric id, while the related URL and title are strings; the type is a separate int with
	 * no values defined here.
	 */
	private int itemWikipediaId;
	
	private String endTime;
	
	private int itemWikipediaType;
	
	private String itemWikipediaTitle;
	
	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getItemWikipediaUrl() {
		return itemWikipediaUrl;
	}

	public void setItemWikipediaUrl(String itemWikipediaUrl) {
		this.itemWikipediaUrl = itemWikipediaUrl;
	}

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public int getItemWikipediaId() {
		return itemWikipediaId;
	}

	public void setItemWikipediaId(int itemWikipediaId) {
		this.itemWikipediaId = itemWikipediaId;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getItemWikipediaTitle() {
		return itemWikipediaTitle;
	}

	public void setItemWikipediaTitle(String itemWikipediaTitle) {
		this.itemWikipediaTitle = itemWikipediaTitle;
	}

	public int getItemWikipediaType() {
		return itemWikipediaType;
	}

	public void setItemWikipediaType(int itemWikipediaType) {
		this.itemWikipediaType = itemWikipediaType;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getTmallShopId() {
		return tmallShopId;
	}

	public void setTmallShopId(int tmallShopId) {
		this.tmallShopId = tmallShopId;
	}

	/**
	 * A static accessor that returns the constant; it does not depend on any instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	
	
	
}
