/*
 * A game as an activity carries it: its name and picture list, using the same imgs type as the
 * game-list entries.
 */
package com.jaldarex.bole.controllers.entity.first;

import com.jaldarex.bole.controllers.entity.first.listgame.imgs;

import java.io.Serializable;
import java.util.List;

/**
 * 活动使用的游戏
 */
public class game implements Serializable {

	private String name;
	private List<imgs> imgs;

	public String getName() {
		return name;
	}

	public List<imgs> getImgs() {
		return imgs;
	}
}
