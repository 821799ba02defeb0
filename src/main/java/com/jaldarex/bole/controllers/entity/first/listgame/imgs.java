/*
 * Serializable holder for the three image sizes of one list item, each reached by a plain getter
 * and setter. ActInfoControl reads only getThumbnailImg().getUrl() from the first element of a
 * game's image list.
 */
package com.jaldarex.bole.controllers.entity.first.listgame;

import com.jaldarex.bole.controllers.entity.first.largeImg;

import java.io.Serializable;

/**
 * 活动图片
 */
public class imgs implements Serializable{
  private  thumbnailImg thumbnailImg;
  private  middleImg middleImg;

	/**
	 * Unlike the other two fields, this type is imported from the parent entity.first package,
	 * which is why its accessors spell out the full package name.
	 */
	private largeImg largeImg;

	public com.jaldarex.bole.controllers.entity.first.listgame.thumbnailImg getThumbnailImg() {
		return thumbnailImg;
	}

	public void setThumbnailImg(
			com.jaldarex.bole.controllers.entity.first.listgame.thumbnailImg thumbnailImg) {
		this.thumbnailImg = thumbnailImg;
	}

	public com.jaldarex.bole.controllers.entity.first.listgame.middleImg getMiddleImg() {
		return middleImg;
	}

	public void setMiddleImg(
			com.jaldarex.bole.controllers.entity.first.listgame.middleImg middleImg) {
		this.middleImg = middleImg;
	}

	public com.jaldarex.bole.controllers.entity.first.largeImg getLargeImg() {
		return largeImg;
	}

	public void setLargeImg(com.jaldarex.bole.controllers.entity.first.largeImg largeImg) {
		this.largeImg = largeImg;
	}
}
