/*
 * Process-wide object that stores itself as the static instance in onCreate. It keeps two
 * registries of open screens so each group can be closed at once. Screens add themselves to a
 * list; exit and exitWeb finish every listed screen that is still running, then empty that list.
 */
package com.jaldarex.bole.models.utils.application;

import android.app.Activity;
import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.LinkedList;
import java.util.List;

/**
 * 应用对象：保存打开的页面，以便一起关闭
 */
public class MyApplication extends Application {

	private static MyApplication instance;

	/**
	 * Entries leave these lists only when the whole list is cleared.
	 */
	private List<Activity> activityList = new LinkedList<Activity>();
	private List<Activity> webActivityList = new LinkedList<Activity>();

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// The isInited check skips setup when the loader is already initialised.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		}
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	/** 关闭所有登记的页面 */
	public void exit() {
		for (Activity activity : activityList) {
			// Screens already finishing are skipped, so finish is not requested twice.
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activityList.clear();
	}

	public void addWebActivity(Activity activity) {
		webActivityList.add(activity);
	}

	/** 关闭所有登记的网页页面 */
	public void exitWeb() {
		for (Activity activity : webActivityList) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		webActivityList.clear();
	}
}
