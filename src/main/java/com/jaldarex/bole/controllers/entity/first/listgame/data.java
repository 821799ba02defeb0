/*
 * One element of either list response. It carries the fields of both kinds, so any field a given
 * response leaves out keeps its default null after parsing, and readers must check for null.
 */
package com.jaldarex.bole.controllers.entity.first.listgame;

import java.io.Serializable;
import java.util.List;

/**
 * 游戏列表 / 分享文案列表的一项
 */
public class data implements Serializable {

	private String gameId;
	private String name;
	private String previewLink;
	private String title;
	private String content;
	private List<imgs> imgs;

	public String getGameId() {
		return gameId;
	}

	public String getName() {
		return name;
	}

	public String getPreviewLink() {
		return previewLink;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public List<imgs> getImgs() {
		return imgs;
	}
}
