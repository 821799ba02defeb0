/*
 * Serializable bean for one picked picture, holding its id, a thumbnail path and a full image
 * path, so it can travel inside a Bundle.
 */
package com.jaldarex.bole.models.utils.view.chosepic.util;

import java.io.Serializable;

/**
 * One picked picture.
 */
public class ImageItem implements Serializable {

	/**
	 * Kept fixed so that serialized instances stay readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	private String imageId;
	private String thumbnailPath;
	private String imagePath;

	public String getImageId() {
		return imageId;
	}

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	public String getThumbnailPath() {
		return thumbnailPath;
	}

	public void setThumbnailPath(String thumbnailPath) {
		this.thumbnailPath = thumbnailPath;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
}
