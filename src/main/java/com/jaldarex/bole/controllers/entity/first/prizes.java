/*
 * A prize of an activity as the server returns it: name, level, count, end time and picture list.
 * Every value except the picture list is a string, the count included.
 */
package com.jaldarex.bole.controllers.entity.first;

import com.jaldarex.bole.controllers.entity.first.listgame.imgs;

import java.io.Serializable;
import java.util.List;

/**
 * 活动奖品（服务器返回）
 */
public class prizes implements Serializable {

	private String name;
	private String prizeLevel;
	private String number;
	private String endTime;
	private List<imgs> imgs;

	public String getName() {
		return name;
	}

	public String getPrizeLevel() {
		return prizeLevel;
	}

	public String getNumber() {
		return number;
	}

	public String getEndTime() {
		return endTime;
	}

	public List<imgs> getImgs() {
		return imgs;
	}
}
