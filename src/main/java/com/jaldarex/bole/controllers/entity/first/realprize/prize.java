/*
 * Prize sent to the server when an activity is published or previewed. It has setters only, and
 * imgIds carries all the picture ids in one string rather than a list.
 */
package com.jaldarex.bole.controllers.entity.first.realprize;

import java.io.Serializable;

/**
 * 发布/预览活动时提交给服务器的奖品（Gson 序列化，字段即 JSON 键）
 */
public class prize implements Serializable {

	private String prizeLevel;
	private String name;
	private String number;
	private String endTime;
	private String imgIds;

	public void setPrizeLevel(String prizeLevel) {
		this.prizeLevel = prizeLevel;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setImgIds(String imgIds) {
		this.imgIds = imgIds;
	}
}
