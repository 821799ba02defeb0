/*
 * Shows the default Umeng feedback conversation as a list and lets the user add replies to it. The
 * activity keeps its own copy of the conversation's replies. Refresh rebuilds that copy, notifies
 * the adapter and scrolls to the newest entry; it is called after creation and after each send.
 * The adapter reads only the copy, so the list changes only through Refresh.
 */
package com.jaldarex.bole.models.utils.view.feed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;
import com.jaldarex.bole.R;
import com.jaldarex.bole.models.first.base.BaseActivity;
import com.jaldarex.bole.models.first.base.ShowTipsModel;
import com.tellalin.android.screen.ScreenAdaptationV_H;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 帮助与反馈：the merchant types a message and sends it; the messages sent so far are listed.
 * Messages go through the Umeng feedback conversation.
 */
public class ConversationActivity extends BaseActivity {

	@ViewInject(R.id.tv_toptxt)
	private TextView tv_toptxt;
	@ViewInject(R.id.tv_topok)
	private TextView tv_topok;
	@ViewInject(R.id.fb_reply_list)
	private ListView fb_reply_list;
	@ViewInject(R.id.fb_send_content)
	private EditText fb_send_content;

	private Conversation conversation;
	private final List<Reply> replies = new ArrayList<Reply>();
	private ReplyAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.umeng_fb_activity_conversation);
		ScreenAdaptationV_H.ScreenAdaptation(this, R.id.rel_conver);
		ViewUtils.inject(this);

		tv_topok.setVisibility(View.GONE);
		tv_toptxt.setText("帮助与反馈");
		// The same conversation object is kept for the activity's whole life; replies are added to
		// it and read back from it.
		conversation = new FeedbackAgent(this).getDefaultConversation();
		adapter = new ReplyAdapter(this);
		fb_reply_list.setAdapter(adapter);
		Refresh();
	}

	private void Refresh() {
		replies.clear();
		// Copying from getReplyList picks up the reply that SendOnclick has just added.
		replies.addAll(conversation.getReplyList());
		adapter.notifyDataSetChanged();
		if (replies.size() > 0) {
			// Selecting the last index scrolls the newest reply into view. This is skipped for an
			// empty list, where the index would be -1.
			fb_reply_list.setSelection(replies.size() - 1);
		}
	}

	@OnClick(R.id.fb_send_btn)
	public void SendOnclick(View view) {
		// Trimmed so that a message of only spaces or newlines counts as empty and shows a tip
		// instead of being sent.
		String content = fb_send_content.getText().toString().trim();
		if (content.length() == 0) {
			ShowTipsModel.showTips(R.drawable.ic_address_bg, "请输入反馈内容", this);
			return;
		}
		// The reply is added to the conversation before the input is cleared and the list
		// refreshed.
		conversation.addUserReply(content);
		fb_send_content.setText("");
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard so it does not cover the refreshed list.
		imm.hideSoftInputFromWindow(fb_send_content.getWindowToken(), 0);
		Refresh();
	}

	@OnClick(R.id.rel_topexit)
	public void Exits(View view) {
		finish();
	}

	private class ReplyAdapter extends BaseAdapter {
		private final LayoutInflater inflater;
		/**
		 * One formatter per adapter, used only in getView on the main thread. created_at is read
		 * as epoch milliseconds and shown in the device's time zone.
		 */
		private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

		ReplyAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return replies.size();
		}

		@Override
		public Object getItem(int position) {
			return replies.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Positions double as ids, so an id is not stable across a Refresh.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Screen adaptation runs only when a row is first inflated; recycled rows keep
				// their adapted sizes.
				convertView = inflater.inflate(R.layout.custom_fb_user_reply, parent, false);
				ScreenAdaptationV_H.SubViewAdaption((ViewGroup) convertView);
			}
			Reply reply = replies.get(position);
			((TextView) convertView.findViewById(R.id.fb_reply_content)).setText(reply.content);
			((TextView) convertView.findViewById(R.id.fb_reply_date)).setText(format.format(new Date(reply.created_at)));
			return convertView;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ConversationActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ConversationActivity");
		MobclickAgent.onResume(this);
	}
}
