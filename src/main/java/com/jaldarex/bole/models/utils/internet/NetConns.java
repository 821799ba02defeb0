/*
 * Checks for an active, connected network through ConnectivityManager. IfConn also shows a tip
 * when offline; IfListConn leaves the offline display to its caller.
 */
package com.jaldarex.bole.models.utils.internet;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jaldarex.bole.R;
import com.jaldarex.bole.models.first.base.ShowTipsModel;

/**
 * 网络连接判断
 */
public class NetConns {

	private static boolean connected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return false;
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		// With no active network the info is null, which counts as offline, the same as a network
		// that is not yet connected.
		return info != null && info.isConnected();
	}

	/** 有无网络，无网络时提示（context 须为 Activity） */
	public static boolean IfConn(Context context) {
		if (connected(context)) {
			return true;
		}
		ShowTipsModel.showTips(R.drawable.ic_address_bg, "网络连接不可用，请检查网络", context);
		return false;
	}

	/** 有无网络，由调用方显示无网络页面 */
	public static boolean IfListConn(Context context) {
		return connected(context);
	}
}
