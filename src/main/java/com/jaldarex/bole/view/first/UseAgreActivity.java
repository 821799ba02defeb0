/*
 * Shows the user agreement screen, whose text comes entirely from the activity_usearg layout.
 * onCreate sets the "用户协议" header and hides the header OK button. The header exit finishes the
 * screen, and pause and resume report it to the Umeng analytics agent under its class name.
 */
package com.jaldarex.bole.view.first;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.jaldarex.bole.R;
import com.jaldarex.bole.controllers.first.HandCodesControl;
import com.jaldarex.bole.models.first.base.BaseActivity;
import com.tellalin.android.screen.ScreenAdaptationV_H;

public class UseAgreActivity extends BaseActivity {
	// 引入布局
	@ViewInject(R.id.rel_topexit )
	private RelativeLayout iv_topexit; // 退出
	@ViewInject(R.id.tv_topok )
	private TextView tv_topok; // 头部右边OK按钮
	@ViewInject(R.id.tv_toptxt )
	private TextView tv_toptxt; // 头部文字

	HandCodesControl handCodesControl = new HandCodesControl();

	@Override
	public void onCreate(Bundle savedInstanceState){
			super.onCreate(savedInstanceState);
			// Must come before setContentView, or Android throws when the feature is requested
			// after content exists.
			requestWindowFeature(Window.FEATURE_NO_TITLE);   //可以消除头部	
			setContentView(R.layout.activity_usearg);
			ScreenAdaptationV_H.ScreenAdaptation(this, R.id.ll_agre); // 自适应
			// Runs after the layout is inflated so tv_topok and tv_toptxt are found; the two calls
			// below need them non-null.
			ViewUtils.inject(this); // 注入view和事件, Xutils框架

			tv_topok.setVisibility(View.GONE); // 头部右边OK按钮
			tv_toptxt.setText("用户协议");
	}
	
	/**
	 * 统计 Activity 页面结束
	 */
	@Override
	protected  void onPause() {
		super.onPause();
		// Page name must match the one used in onResume so the analytics agent pairs the visit.
		MobclickAgent.onPageEnd("UseAgreActivity");
		MobclickAgent.onPause(this);
	}
	
	/**
	 * 统计 Activity 页面继续
	 */
		@Override
		protected  void onResume() {
			super.onResume();
			MobclickAgent.onPageStart("UseAgreActivity");
			MobclickAgent.onResume(this);
	}
	
    // 退出点击事件
  	@OnClick(R.id.rel_topexit )
  		public void Exits(View V) {
  			this.finish();
  	}
	
}
