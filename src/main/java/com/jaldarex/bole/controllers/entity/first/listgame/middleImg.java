/*
 * Holds the URL of the middle-sized version of a picture.
 */
package com.jaldarex.bole.controllers.entity.first.listgame;

import java.io.Serializable;

/**
 * 中图
 */
public class middleImg implements Serializable {

	private String url;

	public String getUrl() {
		return url;
	}
}
