/*
 * Stores the application context rather than the passed one, so the static field never holds an
 * Activity.
 */
package com.jaldarex.bole.models.utils.view.chosepic.util;

import android.content.Context;

/**
 * Keeps the application context for the picture chooser's resource lookups.
 */
public class Res {

	private static Context mContext;

	public static void init(Context context) {
		mContext = context.getApplicationContext();
	}
}
