/*
 * Parses a JSON string into a new object of the requested class using Gson.
 */
package com.jaldarex.bole.models.utils.json;

import com.google.gson.Gson;

/**
 * JSON 转实体
 */
public class JsonData {

	public Object jsonToBean(String json, Class<?> cls) {
		return new Gson().fromJson(json, cls);
	}
}
