/*
 * Holds the URL of the large version of a picture.
 */
package com.jaldarex.bole.controllers.entity.first;

import java.io.Serializable;

/**
 * 大图
 */
public class largeImg implements Serializable {

	private String url;

	public String getUrl() {
		return url;
	}
}
