/*
 * Holds the URL of the thumbnail version of a picture.
 */
package com.jaldarex.bole.controllers.entity.first.listgame;

import java.io.Serializable;

/**
 * 缩略图
 */
public class thumbnailImg implements Serializable {

	private String url;

	public String getUrl() {
		return url;
	}
}
