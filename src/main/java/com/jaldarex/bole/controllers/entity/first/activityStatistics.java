/*
 * Figures for one activity in the merchant statistics: its name and id with its player, view and
 * forward counts.
 */
package com.jaldarex.bole.controllers.entity.first;

import java.io.Serializable;

/**
 * 商户统计中每个活动的数据
 */
public class activityStatistics implements Serializable {

	private String name;
	/**
	 * All counts are kept as strings and must be parsed before any arithmetic.
	 */
	private String playerCnt;
	private String viewCnt;
	private String forwardCnt;
	private String activityId;

	public String getName() {
		return name;
	}

	public String getPlayerCnt() {
		return playerCnt;
	}

	public String getViewCnt() {
		return viewCnt;
	}

	public String getForwardCnt() {
		return forwardCnt;
	}

	public String getActivityId() {
		return activityId;
	}
}
