/*
 * Serializable holder for one image in three sizes (thumbnail, middle and large) plus its image
 * id, each exposed through a plain getter and setter pair; nothing is validated or derived.
 */
package com.jaldarex.bole.controllers.entity.first;

import com.jaldarex.bole.controllers.entity.first.listgame.middleImg;
import com.jaldarex.bole.controllers.entity.first.listgame.thumbnailImg;

import java.io.Serializable;

public class avatar implements Serializable
{

    private thumbnailImg thumbnailImg;

    private middleImg middleImg;

    /**
     * largeImg resolves in this package, while the other two size types are imported from
     * listgame.
     */
    private largeImg largeImg;
    private String imgId;
	public thumbnailImg getThumbnailImg() {
		return thumbnailImg;
	}
	public void setThumbnailImg(thumbnailImg thumbnailImg) {
		this.thumbnailImg = thumbnailImg;
	}
	public middleImg getMiddleImg() {
		return middleImg;
	}
	public void setMiddleImg(middleImg middleImg) {
		this.middleImg = middleImg;
	}
	public largeImg getLargeImg() {
		return largeImg;
	}
	public void setLargeImg(largeImg largeImg) {
		this.largeImg = largeImg;
	}
	public String getImgId() {
		return imgId;
	}
	public void setImgId(String imgId) {
		this.imgId = imgId;
	}

  
}
