/*
 * Root of a parsed response whose data member is a single object; only that member is kept.
 */
package com.jaldarex.bole.controllers.entity.first;

import java.io.Serializable;

/**
 * 接口返回的根对象 {"ret":..,"msg":..,"data":{...}}，ret/msg 由调用方直接从 JSONObject 读取
 */
public class JsonLogin implements Serializable {

	private data data;

	public data getData() {
		return data;
	}
}
