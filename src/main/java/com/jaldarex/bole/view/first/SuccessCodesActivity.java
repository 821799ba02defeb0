/*
 * Shows the result of a code check: a picture and a name that the opening screen passes in under
 * the keys "img" and "name". onCreate sets the "验证" header, hides the OK button, loads the picture
 * into iv_codesuccess through the ProtocolManager singleton and puts the name in tv_codesuccess.
 * The header exit and the result's back button both just finish the screen. Pause and resume
 * report the page to the Umeng analytics agent.
 */
package com.jaldarex.bole.view.first;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.jaldarex.bole.R;
import com.jaldarex.bole.controllers.first.HandCodesControl;
import com.jaldarex.bole.models.first.base.BaseActivity;
import com.jaldarex.bole.models.first.base.PageJumpModels;
import com.jaldarex.bole.models.utils.protocol.ProtocolManager;
import com.tellalin.android.screen.ScreenAdaptationV_H;

public class SuccessCodesActivity extends BaseActivity {
	// 引入布局
	@ViewInject(R.id.rel_topexit )
	private RelativeLayout iv_topexit; // 退出
	@ViewInject(R.id.tv_topok )
	private TextView tv_topok; // 头部右边OK按钮
	@ViewInject(R.id.tv_toptxt )
	private TextView tv_toptxt; // 头部文字
	// 验证码结果
	@ViewInject(R.id.iv_codesuccess)
	private ImageView iv_codesuccess; 
	@ViewInject(R.id.tv_codesuccess)
	private TextView tv_codesuccess; 
	@ViewInject(R.id.tv_codesuccess_back)
	private TextView tv_codesuccess_back; 
	HandCodesControl handCodesControl = new HandCodesControl();

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);   //可以消除头部
		setContentView(R.layout.activity_codesuccess);
		ScreenAdaptationV_H.ScreenAdaptation(this, R.id.ll_codesuccess); // 自适应
		// Must follow setContentView, because the injected views are looked up in the inflated
		// layout; without it every field used below is null.
		ViewUtils.inject(this); // 注入view和事件, Xutils框架
		
		// Both values are read through PageJumpModels with the keys "name" and "img", so whichever
		// screen opens this one must supply them under those exact keys.
		String name = PageJumpModels.GetActivitysPartment(SuccessCodesActivity.this,"name");
		String img = PageJumpModels.GetActivitysPartment(SuccessCodesActivity.this,"img");
		
		tv_topok.setVisibility(View.GONE); // 头部右边OK按钮
		tv_toptxt.setText("验证");
		
		// 渲染内容到页面
		ProtocolManager.getInstance(SuccessCodesActivity.this).loadImage(iv_codesuccess,img);
		// Text is set directly from the passed value, so whatever the opening screen sent is shown
		// as is.
		tv_codesuccess.setText(name);
	}
	
	/**
	 * 统计 Activity 页面结束
	 */
	@Override
	protected  void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SuccessCodesActivity");
		MobclickAgent.onPause(this);
	}
	
	/**
	 * 统计 Activity 页面继续
	 */
		@Override
		protected  void onResume() {
			super.onResume();
			MobclickAgent.onPageStart("SuccessCodesActivity");
			MobclickAgent.onResume(this);
	}
	
    // 退出点击事件
  	@OnClick(R.id.rel_topexit )
  		public void Exits(View V) {
  			this.finish();
  	}
  	// 验证成功按钮点击事件
  	@OnClick(R.id.tv_codesuccess_back )
		public void BackExits(View V) {
			// Same effect as the header exit: the result screen closes and the user returns to the
			// screen that opened it.
			this.finish();
	}
  		
	
}
