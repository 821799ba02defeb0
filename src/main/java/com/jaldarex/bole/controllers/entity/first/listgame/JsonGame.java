/*
 * Root of a parsed response whose data member is an array of listgame data entries.
 */
package com.jaldarex.bole.controllers.entity.first.listgame;

import java.io.Serializable;
import java.util.List;

/**
 * 接口返回的根对象，data 为数组（游戏列表、分享文案列表）
 */
public class JsonGame implements Serializable {

	private List<data> data;

	public List<data> getData() {
		return data;
	}
}
