package com.jaldarex.bole.models.utils.json;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * 网络请求
 */
public class HttpUntil {

	private static AsyncHttpClient client = new AsyncHttpClient();

	/** GET 请求 */
	public static void getJson(String url, JsonHttpResponseHandler handler) {
		client.get(url, handler);
	}

	/** POST 请求（参数中有 File 时以 multipart 发送） */
	public static void getpost(String url, RequestParams params, JsonHttpResponseHandler handler) {
		client.post(url, params, handler);
	}
}
