// Stand-in for the Umeng feedback SDK's com.umeng.fb.FeedbackAgent (no registry serves it): no server;
// the default conversation is kept in the app's SharedPreferences.
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.Conversation;

public class FeedbackAgent {

	private final Context context;

	public FeedbackAgent(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	/** The app's one conversation, with the replies kept so far. */
	public Conversation getDefaultConversation() {
		return new Conversation(context);
	}
}
