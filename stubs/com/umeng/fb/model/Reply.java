// Stand-in for the Umeng feedback SDK's com.umeng.fb.model.Reply (no registry serves it): one message
// of a conversation.
package com.umeng.fb.model;

public class Reply {

	public static final String TYPE_USER_REPLY = "user_reply";
	public static final String TYPE_DEV_REPLY = "dev_reply";

	public final String content;
	/** Milliseconds since the epoch. */
	public final long created_at;
	public final String type;

	public Reply(String content, long created_at, String type) {
		this.content = content;
		this.created_at = created_at;
		this.type = type;
	}
}
