/*
 * Builds the rows of the settings list: four maps in a fixed order, each holding a single "title"
 * key.
 */
package com.jaldarex.bole.controllers.first;

import com.jaldarex.bole.models.first.SetsUpModels;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设置页的列表项，顺序与 SetUpActivity 的点击处理一致
 */
public class SetupsControl implements SetsUpModels {
	List<Map<String, Object>> ListMap;

	@Override
	public List<Map<String, Object>> InitLists() throws Exception {
		// A new list is built on each call and also kept in the field, so the field only ever
		// holds the latest result.
		ListMap = new ArrayList<Map<String, Object>>();
		Map<String, Object> map0 = new HashMap<String, Object>();
		map0.put("title", "关于");
		ListMap.add(map0);
		Map<String, Object> map1 = new HashMap<String, Object>();
		map1.put("title", "使用协议");
		ListMap.add(map1);
		Map<String, Object> map2 = new HashMap<String, Object>();
		map2.put("title", "商户信息");
		ListMap.add(map2);
		Map<String, Object> map3 = new HashMap<String, Object>();
		map3.put("title", "帮助与反馈");
		ListMap.add(map3);
		return ListMap;
	}
}
