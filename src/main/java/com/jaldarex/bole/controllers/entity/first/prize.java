/*
 * A prize being edited while an activity is created, kept as a local draft through Java
 * serialization. Besides its text fields it holds the chosen pictures as ImageItem objects. The
 * picture list starts out empty and the setter never stores null, so readers never get a null
 * list.
 */
package com.jaldarex.bole.controllers.entity.first;

import com.jaldarex.bole.models.utils.view.chosepic.util.ImageItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 创建活动时正在编辑的奖品（本地草稿，以 Java 序列化保存）
 */
public class prize implements Serializable {

	private String prizeLevel;
	private String prizename;
	private String name;
	private String number;
	private String endTime;
	private String showdata;
	private String imgIds;
	/**
	 * An ArrayList is Serializable, so keeping this exact type lets the whole draft be written out
	 * by Java serialization.
	 */
	private ArrayList<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();

	public String getPrizeLevel() {
		return prizeLevel;
	}

	public void setPrizeLevel(String prizeLevel) {
		this.prizeLevel = prizeLevel;
	}

	public String getPrizename() {
		return prizename;
	}

	public void setPrizename(String prizename) {
		this.prizename = prizename;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getShowdata() {
		return showdata;
	}

	public void setShowdata(String showdata) {
		this.showdata = showdata;
	}

	public String getImgIds() {
		return imgIds;
	}

	public void setImgIds(String imgIds) {
		this.imgIds = imgIds;
	}

	/**
	 * Returns the stored list itself, so changes made through it change the draft.
	 */
	public List<ImageItem> getTempSelectBitmap() {
		return tempSelectBitmap;
	}

	/**
	 * 调用方把结果强转为 ArrayList，所以这里总是保存 ArrayList
	 */
	public void setTempSelectBitmap(List<ImageItem> tempSelectBitmap) {
		// There are three cases. An ArrayList is stored as given and stays shared with the caller.
		// Null becomes a new empty list. Any other List is copied into a new ArrayList; for
		// example, an immutable one-element list becomes a modifiable copy.
		if (tempSelectBitmap instanceof ArrayList) {
			this.tempSelectBitmap = (ArrayList<ImageItem>) tempSelectBitmap;
		} else if (tempSelectBitmap == null) {
			this.tempSelectBitmap = new ArrayList<ImageItem>();
		} else {
			this.tempSelectBitmap = new ArrayList<ImageItem>(tempSelectBitmap);
		}
	}
}
