/*
 * Sends every request through one shared async client and wraps each caller's handler, so the
 * pending set holds a strong reference to it for the request's whole run. The wrapper forwards
 * each call to the real handler and, on finish, posts a removal to the main thread. Callers pass
 * plain loopj handlers and never see the wrapper.
 */
package com.jaldarex.bole.models.utils.json;

import android.os.Handler;
import android.os.Looper;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

import java.io.IOException;
import java.net.URI;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 网络请求
 */
public class HttpUntil {

	/**
	 * A single client is shared by both request methods and by every thread that calls them.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient();

	/**
	 * loopj 1.4.4 delivers a handler's messages through a weak reference, so a handler that nothing else
	 * holds could be collected before its answer is handled. Each handler is held here until its request
	 * has ended and the main thread has handled what the request sent.
	 */
	private static final Set<ResponseHandlerInterface> pending =
			Collections.synchronizedSet(new HashSet<ResponseHandlerInterface>());

	/** GET 请求 */
	public static void getJson(String url, JsonHttpResponseHandler handler) {
		// The client receives the wrapper, not the caller's handler.
		client.get(url, held(handler));
	}

	/** POST 请求（参数中有 File 时以 multipart 发送） */
	public static void getpost(String url, RequestParams params, JsonHttpResponseHandler handler) {
		client.post(url, params, held(handler));
	}

	private static ResponseHandlerInterface held(final ResponseHandlerInterface h) {
		// Added before the request starts, so the handler is held from its first message. In a
		// set, one handler used for two requests at once is held once and released by whichever
		// request finishes first.
		pending.add(h);
		return new ResponseHandlerInterface() {
			// Each send method forwards straight to the real handler, and the wrapper adds no
			// thread switch of its own.
			public void sendResponseMessage(HttpResponse response) throws IOException { h.sendResponseMessage(response); }
			public void sendStartMessage() { h.sendStartMessage(); }
			public void sendProgressMessage(int done, int total) { h.sendProgressMessage(done, total); }
			public void sendSuccessMessage(int status, Header[] headers, byte[] body) { h.sendSuccessMessage(status, headers, body); }
			public void sendFailureMessage(int status, Header[] headers, byte[] body, Throwable error) {
				h.sendFailureMessage(status, headers, body, error);
			}
			public void sendRetryMessage() { h.sendRetryMessage(); }
			public URI getRequestURI() { return h.getRequestURI(); }
			public Header[] getRequestHeaders() { return h.getRequestHeaders(); }
			public void setRequestURI(URI uri) { h.setRequestURI(uri); }
			public void setRequestHeaders(Header[] headers) { h.setRequestHeaders(headers); }
			public void setUseSynchronousMode(boolean sync) { h.setUseSynchronousMode(sync); }

			public void sendFinishMessage() {
				h.sendFinishMessage();
				// queued after the request's own messages, so it runs once they are handled
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						// Runs on the main thread; the synchronized set makes this safe against
						// adds from other threads.
						pending.remove(h);
					}
				});
			}
		};
	}
}
