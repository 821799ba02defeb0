// Stand-in for the Umeng feedback SDK's com.umeng.fb.model.Conversation (no registry serves it): the
// replies are stored as a JSON array in SharedPreferences "umeng_fb_conversation" and nothing is sent.
package com.umeng.fb.model;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Conversation {

	private static final String PREFS = "umeng_fb_conversation";
	private static final String KEY = "replies";

	private final SharedPreferences prefs;

	public Conversation(Context context) {
		prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/** Adds the user's message, timed now, and keeps it. */
	public void addUserReply(String content) {
		JSONArray all = load();
		try {
			JSONObject o = new JSONObject();
			o.put("content", content);
			o.put("created_at", System.currentTimeMillis());
			o.put("type", Reply.TYPE_USER_REPLY);
			all.put(o);
		} catch (JSONException e) {
			return;
		}
		prefs.edit().putString(KEY, all.toString()).commit();
	}

	/** Every kept reply, oldest first. */
	public List<Reply> getReplyList() {
		JSONArray all = load();
		List<Reply> list = new ArrayList<Reply>();
		for (int i = 0; i < all.length(); i++) {
			JSONObject o = all.optJSONObject(i);
			if (o != null) {
				list.add(new Reply(o.optString("content"), o.optLong("created_at"), o.optString("type", Reply.TYPE_USER_REPLY)));
			}
		}
		return list;
	}

	private JSONArray load() {
		try {
			return new JSONArray(prefs.getString(KEY, "[]"));
		} catch (JSONException e) {
			return new JSONArray();
		}
	}
}
