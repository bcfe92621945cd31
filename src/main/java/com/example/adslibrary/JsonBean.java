/*
 * Carries one more-apps entry between the parser, the walls and the grid as plain fields with
 * getters and setters. Nothing here checks or converts a value, so each String stays null until it
 * is set.
 */
package com.example.adslibrary;

/**
 * One app of the more-apps list. resId is -1 for an app whose icon comes from imgUrl.
 */
public class JsonBean {

	private String id;
	private String name;
	private String msg;
	private String date;
	private String description;
	private String imgUrl;
	private int resId = -1;
	/**
	 * index and installed are public fields with no accessors; they start at 0 and false.
	 */
	public int index;
	public boolean installed;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public int getResId() {
		return resId;
	}

	public void setResId(int resId) {
		this.resId = resId;
	}
}
