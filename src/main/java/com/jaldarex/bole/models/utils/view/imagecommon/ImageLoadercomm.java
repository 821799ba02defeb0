/*
 * Gives callers one shared instance whose loadImage passes network URLs or local paths to the
 * Universal Image Loader singleton.
 */
package com.jaldarex.bole.models.utils.view.imagecommon;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * App-wide image loader; loading is done by Universal Image Loader, which the application configures.
 */
public class ImageLoadercomm {

	public enum Type {
		FIFO, LIFO
	}

	private static ImageLoadercomm instance;

	/** threadCount and type are the callers' wishes; Universal Image Loader keeps its own threads and order. */
	public static synchronized ImageLoadercomm getInstance(int threadCount, Type type) {
		if (instance == null) {
			instance = new ImageLoadercomm();
		}
		return instance;
	}

	/** Shows the image at url (a network URL, or a local file path when fromNetwork is false) in the view. */
	public void loadImage(String url, ImageView imageView, boolean fromNetwork) {
		if (!fromNetwork && url != null && !url.contains("://")) {
			url = "file://" + url;
		}
		ImageLoader.getInstance().displayImage(url, imageView);
	}
}
