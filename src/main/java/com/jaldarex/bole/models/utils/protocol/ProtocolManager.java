/*
 * Shows network images in ImageViews through the Universal Image Loader singleton, using shared
 * options that cache in memory and on disk. The one-argument load uses those options unchanged.
 * The overload copies them for each call and adds placeholders taken from an afinal
 * BitmapDisplayConfig, so the shared options are never altered.
 */
package com.jaldarex.bole.models.utils.protocol;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import net.tsz.afinal.bitmap.core.BitmapDisplayConfig;

/**
 * 网络图片加载（universal-image-loader）
 */
public class ProtocolManager {

	private static ProtocolManager instance;

	private DisplayImageOptions options;

	private ProtocolManager() {
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).build();
	}

	/** The loader itself is configured once by MyApplication. */
	public static synchronized ProtocolManager getInstance(Context context) {
		if (instance == null) {
			instance = new ProtocolManager();
		}
		return instance;
	}

	public void loadImage(ImageView view, String url) {
		ImageLoader.getInstance().displayImage(url, view, options);
	}

	/** 使用 config 中的加载中/加载失败图片作为占位图 */
	public void loadImage(ImageView view, String url, BitmapDisplayConfig config) {
		// cloneFrom copies the shared options into a fresh builder, so the placeholders set below
		// apply to this request only.
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().cloneFrom(options);
		if (config != null) {
			if (config.getLoadingBitmap() != null) {
				builder.showImageOnLoading(new BitmapDrawable(view.getResources(),
						config.getLoadingBitmap()));
			}
			if (config.getLoadfailBitmap() != null) {
				BitmapDrawable fail = new BitmapDrawable(view.getResources(),
						config.getLoadfailBitmap());
				builder.showImageOnFail(fail);
				// The failure bitmap is also shown when url is null or empty.
				builder.showImageForEmptyUri(fail);
			}
		}
		ImageLoader.getInstance().displayImage(url, view, builder.build());
	}
}
