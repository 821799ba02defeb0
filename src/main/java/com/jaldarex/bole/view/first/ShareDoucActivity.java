/*
 * Shows a list of share texts for one activity, loaded by ShareDocControl, then sends the user
 * back to a page chosen by the incoming type. onCreate reads activityId and type from the
 * launching request and copies the saved login values into ValidStatic. It then either asks
 * ShareDocControl.InitLists to fill the list or shows the no-network panel. The two retry buttons
 * repeat the same connectivity check and load. Back and the top-bar exit both pick MainActivity or
 * MyExerceActivity from type, clear ValidStatic.links and finish.
 */
package com.jaldarex.bole.view.first;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.jaldarex.bole.MainActivity;
import com.jaldarex.bole.R;
import com.jaldarex.bole.controllers.first.ShareDocControl;
import com.jaldarex.bole.models.first.base.BaseActivity;
import com.jaldarex.bole.models.first.base.PageJumpModels;
import com.jaldarex.bole.models.first.base.SharePreModel;
import com.jaldarex.bole.models.utils.internet.NetConns;
import com.jaldarex.bole.models.utils.statics.ValidStatic;
import com.tellalin.android.screen.ScreenAdaptationV_H;

public class ShareDoucActivity extends BaseActivity {
	/**
	 * One controller per screen; every load, first or retry, goes through this instance with the
	 * same views.
	 */
	ShareDocControl shareDocControl=new  ShareDocControl();
	@ViewInject(R.id.lv_sharedocu)
	private ListView lv_sharedocu;
	@ViewInject(R.id.incl_sharedocu_dialogs)
	private View incl_sharedocu_dialogs;
	@ViewInject(R.id.scr_sharedoc)
	private ScrollView scr_sharedoc;
	@ViewInject(R.id.incl_sharenointernet)
	private View incl_nointernet;
	@ViewInject(R.id.incl_sharetimeout)
	private View incl_timeout;
	@ViewInject(R.id.tv_topok)
	private TextView tv_topok;
	@ViewInject(R.id.tv_toptxt)
	private TextView tv_toptxt;
	@ViewInject(R.id.tv_timeout_btn)
	private TextView tv_timeout_btn;
	@ViewInject(R.id.tv_nointernet_btn)
	private TextView tv_nointernet_btn;

	/**
	 * Both start empty and are set once in onCreate; activityId is reused by both retry handlers,
	 * and type decides the return page.
	 */
	String activityId = "";
	String type = "";

	@ViewInject(R.id.rel_topexit)
	private RelativeLayout iv_topexit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or the framework throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_sharedocu);
		ScreenAdaptationV_H.ScreenAdaptation(this, R.id.ll_sharedocu);
		// ViewUtils.inject fills the @ViewInject fields and binds the @OnClick methods, so it must
		// run after setContentView and before any view field is touched below.
		ViewUtils.inject(this);
		// Start in a loading state: the dialog is shown, while the list and the top-bar OK stay
		// hidden until the controller is asked to load.
		incl_sharedocu_dialogs.setVisibility(View.VISIBLE);
		lv_sharedocu.setVisibility(View.GONE);
		tv_topok.setVisibility(View.GONE);
		tv_toptxt.setText("选择分享文案");
		activityId = PageJumpModels.GetActivitysPartment(ShareDoucActivity.this,
				"activityId");
		// WXEntryActivity counts WeChat's answer as a forward of this activity.
		SharePreModel.BaseSharActivityId(ShareDoucActivity.this, activityId);
		type = PageJumpModels.GetActivitysPartment(ShareDoucActivity.this,
				"type");
		// gsid and uid default to empty strings when the user message store lacks them;
		// SquaresUrlActivity appends these three statics to its start URL.
		SharedPreferences infoPreference = getSharedPreferences("usermessage",
				Activity.MODE_PRIVATE);
		String uuid = SharePreModel.getUUid(this);
		String gsid = infoPreference.getString("gsid", "");
		String uid = infoPreference.getString("uid", "");
		ValidStatic.uuid = uuid;
		ValidStatic.gsid = gsid;
		ValidStatic.uid = uid;
		boolean IsConn;
		try {
			IsConn = NetConns.IfListConn(ShareDoucActivity.this);
			if (IsConn) {
				// The empty string and the timeout panel are passed the same way here as in both
				// retry handlers.
				shareDocControl.InitLists(ShareDoucActivity.this, lv_sharedocu,
						activityId, incl_sharedocu_dialogs, "", scr_sharedoc,
						incl_timeout);
			} else {
				// Offline: every content panel is hidden, so only the no-network panel with its
				// retry button shows.
				incl_sharedocu_dialogs.setVisibility(View.GONE);
				scr_sharedoc.setVisibility(View.GONE);
				lv_sharedocu.setVisibility(View.GONE);
				incl_timeout.setVisibility(View.GONE);
				incl_nointernet.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			// A thrown check or load is only logged, which leaves the loading dialog on screen.
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ShareDoucActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ShareDoucActivity");
		MobclickAgent.onResume(this);
	}

	@OnClick(R.id.tv_nointernet_btn)
	public void NointOnclick(View v) {
		boolean IsConn;
		try {
			IsConn = NetConns.IfListConn(ShareDoucActivity.this);
			if (IsConn) {
				incl_sharedocu_dialogs.setVisibility(View.VISIBLE);
				incl_nointernet.setVisibility(View.GONE);
				lv_sharedocu.setVisibility(View.VISIBLE);
				shareDocControl.InitLists(ShareDoucActivity.this, lv_sharedocu,
						activityId, incl_sharedocu_dialogs, "", scr_sharedoc,
						incl_timeout);
			} else {
				incl_sharedocu_dialogs.setVisibility(View.GONE);
				scr_sharedoc.setVisibility(View.GONE);
				lv_sharedocu.setVisibility(View.GONE);
				incl_timeout.setVisibility(View.GONE);
				incl_nointernet.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	@OnClick(R.id.tv_timeout_btn)
	public void NoInterOnclick(View v) {
		boolean IsConn;
		try {
			IsConn = NetConns.IfListConn(ShareDoucActivity.this);
			if (IsConn) {
				incl_sharedocu_dialogs.setVisibility(View.VISIBLE);
				incl_timeout.setVisibility(View.GONE);
				lv_sharedocu.setVisibility(View.VISIBLE);
				shareDocControl.InitLists(ShareDoucActivity.this, lv_sharedocu,
						activityId, incl_sharedocu_dialogs, "", scr_sharedoc,
						incl_timeout);
			} else {
				incl_sharedocu_dialogs.setVisibility(View.GONE);
				scr_sharedoc.setVisibility(View.GONE);
				lv_sharedocu.setVisibility(View.GONE);
				incl_timeout.setVisibility(View.GONE);
				incl_nointernet.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 监听返回
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens the return page chosen by type, clears ValidStatic.links, finishes, then still
		// passes the event to super. Other keys go to the framework alone.
		if (keyCode != KeyEvent.KEYCODE_BACK) return super.onKeyDown(keyCode, event);
		// Only the exact string "1" goes to MainActivity; "" (the field default) or any other
		// value goes to MyExerceActivity.
		if (type.equals("1")) {
			PageJumpModels.GeneralActivitys(ShareDoucActivity.this,
					MainActivity.class);
		} else {
			PageJumpModels.GeneralActivitys(ShareDoucActivity.this,
					MyExerceActivity.class);

		}
		ValidStatic.links = "";
		finish();
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Top-bar exit, the same as back in onKeyDown but without calling super.
	 */
	@OnClick(R.id.rel_topexit)
	public void Exits(View v) {
		if (type.equals("1")) {
			PageJumpModels.GeneralActivitys(ShareDoucActivity.this,
					MainActivity.class);
		} else {
			PageJumpModels.GeneralActivitys(ShareDoucActivity.this,
					MyExerceActivity.class);

		}
		ValidStatic.links = "";
		finish();
	}
}
