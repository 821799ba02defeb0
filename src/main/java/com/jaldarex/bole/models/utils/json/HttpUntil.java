package com.jaldarex.bole.models.utils.json;

import android.os.Handler;
import android.os.Looper;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 网络请求
 */
public class HttpUntil {

	private static AsyncHttpClient client = new AsyncHttpClient();

	static {
		// async-http 1.4.4 delivers its messages to the main thread through a handler that holds the
		// response handler only weakly; once the request is done nothing else holds it, and a GC
		// before the main thread takes the messages drops the callback. This pool (the library's
		// default, 10 threads) keeps each request, and so its handler, until the main thread has got
		// past the messages it sent.
		final Handler main = new Handler(Looper.getMainLooper());
		client.setThreadPool(new ThreadPoolExecutor(10, 10, 0L, TimeUnit.MILLISECONDS,
				new LinkedBlockingQueue<Runnable>()) {
			@Override
			protected <T> RunnableFuture<T> newTaskFor(final Runnable request, T value) {
				return new FutureTask<T>(request, value) {
					@Override
					protected void done() {
						main.post(new Runnable() {
							@Override
							public void run() {
								request.hashCode();
							}
						});
					}
				};
			}
		});
	}

	/** GET 请求 */
	public static void getJson(String url, JsonHttpResponseHandler handler) {
		client.get(url, handler);
	}

	/** POST 请求（参数中有 File 时以 multipart 发送） */
	public static void getpost(String url, RequestParams params, JsonHttpResponseHandler handler) {
		client.post(url, params, handler);
	}
}
