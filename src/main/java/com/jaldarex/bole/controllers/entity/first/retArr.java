/*
 * One row shared by two lists, so it carries the union of both kinds of fields. A field that one
 * kind of row leaves out stays null. Nested values (game, prizes, avatar) are whole objects;
 * everything else is a string, including counts and the isUse flag.
 */
package com.jaldarex.bole.controllers.entity.first;

import java.io.Serializable;
import java.util.List;

/**
 * 我的活动列表 / 排行榜列表的一项
 */
public class retArr implements Serializable {

	private String activityId;
	private String name;
	private String playerCnt;
	private String shareLink;
	private String status;
	private String timeStatus;
	private String score;
	private String player;
	private String prizeLevel;
	private String isUse;
	private game game;
	private List<prizes> prizes;
	private avatar avatar;

	public String getActivityId() {
		return activityId;
	}

	public String getName() {
		return name;
	}

	public String getPlayerCnt() {
		return playerCnt;
	}

	public String getShareLink() {
		return shareLink;
	}

	public String getStatus() {
		return status;
	}

	public String getTimeStatus() {
		return timeStatus;
	}

	public String getScore() {
		return score;
	}

	public String getPlayer() {
		return player;
	}

	public String getPrizeLevel() {
		return prizeLevel;
	}

	public String getIsUse() {
		return isUse;
	}

	public game getGame() {
		return game;
	}

	public List<prizes> getPrizes() {
		return prizes;
	}

	public avatar getAvatar() {
		return avatar;
	}
}
