/*
 * Builds the request addresses for the server API. Every address starts with base(), which reads
 * the server root from preferences (or a built-in default) and always ends it with a slash, so
 * paths are appended directly. GET addresses add the session query from the shared ValidStatic
 * fields, each value URL-encoded. POST and upload addresses stop at "?" and leave their parameters
 * to the caller. Preferences are read on every call, so a changed server root takes effect on the
 * next address built.
 */
package com.jaldarex.bole.models.utils.protocol;

import android.content.Context;

import com.jaldarex.bole.models.utils.application.MyApplication;
import com.jaldarex.bole.models.utils.statics.ValidStatic;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 接口地址。服务器地址取自 SharedPreferences "server" 的 "url"，地理编码地址取自其 "map"。
 */
public class InterFaceUrls {

	private static final String DEFAULT_URL = "http://127.0.0.1:8080/";
	private static final String DEFAULT_MAP_URL = "http://api.map.baidu.com/";

	private String base() {
		return setting("url", DEFAULT_URL);
	}

	/** 地理编码服务地址 */
	public String getMapUrl() {
		return setting("map", DEFAULT_MAP_URL);
	}

	/**
	 * Before MyApplication has an instance, the default is used. In both cases a missing slash is
	 * added, e.g. a stored root ending in "api" becomes "api/", so "system/appconfig" joins as
	 * "api/system/appconfig".
	 */
	private String setting(String key, String defaultUrl) {
		String url = defaultUrl;
		MyApplication app = MyApplication.getInstance();
		if (app != null) {
			url = app.getSharedPreferences("server", Context.MODE_PRIVATE)
					.getString(key, defaultUrl);
		}
		if (!url.endsWith("/")) {
			url = url + "/";
		}
		return url;
	}

	/**
	 * Null becomes an empty value rather than the text "null". UTF-8 is a charset every Java
	 * runtime must support, so the catch is not expected to run.
	 */
	private static String enc(String value) {
		if (value == null) {
			return "";
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	/** GET 请求附带的会话参数 */
	private static String session() {
		// Example: uid "a b" with the other two fields null yields "uuid=&uid=a+b&gsid=", because
		// URLEncoder encodes a space as "+".
		return "uuid=" + enc(ValidStatic.uuid) + "&uid=" + enc(ValidStatic.uid)
				+ "&gsid=" + enc(ValidStatic.gsid);
	}

	/** 系统配置 */
	public String getMianinitconfig() {
		return base() + "system/appconfig?" + session();
	}

	/** 商户初始化配置（行业列表） */
	public String getinitconfig() {
		return base() + "merchant/initconfig?" + session();
	}

	/** POST 地址，path 如 "merchant/login?" */
	public String getPost(String path) {
		// The caller's path must carry its own "?", and nothing in it is encoded here.
		return base() + path;
	}

	/** 上传图片 */
	public String getUpload() {
		return base() + "system/upload?";
	}

	/** 游戏列表 */
	public String getCreateAct() {
		return base() + "game/list?" + session();
	}

	/** 发布活动 */
	public String getPublishActivity() {
		return base() + "activity/add?";
	}

	/** 预览活动（参数 addType=preview） */
	public String getPreviewActivity() {
		// Same address as getPublishActivity; the two differ only in the parameters the caller
		// posts.
		return base() + "activity/add?";
	}

	/** 我的活动 */
	public String getMyActivity(int page) {
		return base() + "activity/list?page=" + page + "&" + session();
	}

	/** 活动详情 */
	public String getActivityInfo(int page, String activityId) {
		// activityId is encoded, so an id containing "&" or spaces cannot split the query. page is
		// inserted as a plain number.
		return base() + "activity/info?page=" + page + "&activityId=" + enc(activityId)
				+ "&" + session();
	}

	/** 排行榜 */
	public String getRanking(int page, String activityId) {
		return base() + "activity/ranking?page=" + page + "&activityId=" + enc(activityId)
				+ "&" + session();
	}

	/** 商户统计 */
	public String getMyState(int page) {
		return base() + "statistics/merchant?page=" + page + "&" + session();
	}

	/** 单个活动统计 */
	public String getAllMyState(int page, String activityId) {
		return base() + "statistics/activity?page=" + page + "&activityId=" + enc(activityId)
				+ "&" + session();
	}

	/** 分享文案 */
	public String getshareDoc(int page, String gameId) {
		return base() + "activity/sharedoc?page=" + page + "&gameId=" + enc(gameId)
				+ "&" + session();
	}

	/** 分享内容 */
	public String getSqureUrl(String activityId) {
		return base() + "activity/sharecontent?activityId=" + enc(activityId) + "&" + session();
	}

	/** 转发统计 */
	public String getActivityForward(String activityId) {
		return base() + "activity/forward?activityId=" + enc(activityId) + "&" + session();
	}
}
