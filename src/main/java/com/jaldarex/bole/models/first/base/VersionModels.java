/*
 * Reads the installed versionName from the package manager and passes any lookup exception on to
 * the caller.
 */
package com.jaldarex.bole.models.first.base;

import android.content.Context;

/**
 * 版本信息
 */
public class VersionModels {

	/**
	 * 取应用的 versionName
	 */
	public String getVersionNames(Context context) throws Exception {
		return context.getPackageManager()
				.getPackageInfo(context.getPackageName(), 0).versionName;
	}
}
