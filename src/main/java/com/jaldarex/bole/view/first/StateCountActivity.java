/*
 * Shows a statistics screen with today's and total counts above a list, or a no-network panel.
 * onCreate shows the loading panel, hides the content and checks the network. When online it hands
 * the list, both counters, the loading panel, the content, the footer and the timeout panel to
 * StateCountControl.InitLists, which then drives those views. When offline only the no-network
 * panel is shown. The no-network and timeout retry buttons rerun the same check, and onPause and
 * onResume report this page to the Umeng analytics agent.
 */
package com.jaldarex.bole.view.first;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.jaldarex.bole.R;
import com.jaldarex.bole.controllers.first.MainControl;
import com.jaldarex.bole.controllers.first.StateCountControl;
import com.jaldarex.bole.models.first.base.BaseActivity;
import com.jaldarex.bole.models.first.base.SharePreModel;
import com.jaldarex.bole.models.utils.internet.NetConns;
import com.tellalin.android.screen.ScreenAdaptationV_H;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StateCountActivity extends BaseActivity implements android.view.View.OnClickListener {
	// 引入布局
	@ViewInject(R.id.rel_topexit )
	private RelativeLayout iv_topexit; // 退出
	@ViewInject(R.id.tv_topok )
	private TextView tv_topok; // 头部右边OK按钮
	@ViewInject(R.id.tv_toptxt )
	private TextView tv_toptxt; // 头部文字
	@ViewInject(R.id.incl_statetimeout )
	private View incl_timeout; // 引入超时提示布局
	@ViewInject(R.id.incl_statenointernet )
	private View incl_nointernet;// 引入没有网络提示布局
	@ViewInject(R.id.tv_timeout_btn )
	private TextView tv_timeout_btn; // 超时提示按钮
	@ViewInject(R.id.tv_nointernet_btn )
	private TextView tv_nointernet_btn; // 无网络提示按钮

	@ViewInject(R.id.lv_statecount )
	private ListView lv_statecount; // 列表
	@ViewInject(R.id.tv_stcount_today )
	private TextView tv_stcount_today; // 今日数量
	@ViewInject(R.id.tv_stcount_sums )
	private TextView tv_stcount_sums; // 总数量
	@ViewInject(R.id.ll_statecount_footer )
	private LinearLayout ll_statecount_footer; // 列表尾部
	
	@ViewInject(R.id.ll_state_content )
	 private LinearLayout ll_state_content; // 内容区
	
	@ViewInject(R.id.incl_statecount_dialogs )
	 private View incl_statecount_dialogs; // 加载中提示
	MainControl mainControl = new MainControl();
	// 控制层
	StateCountControl stateCountControl = new StateCountControl();
	List<Map<String, Object>> ListMap = new ArrayList<Map<String, Object>>();
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, otherwise Android
		// throws an AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);   //可以消除头部	
		setContentView(R.layout.activity_statecount);
		ScreenAdaptationV_H.ScreenAdaptation(this, R.id.ll_statecount);
		// Must follow setContentView, because the @ViewInject fields are looked up in the inflated
		// layout; before it they are null and the calls below would throw.
		ViewUtils.inject(this); // 注入view和事件, Xutils框架
		SharePreModel.InitLogin(StateCountActivity.this);
		
		tv_topok.setVisibility(View.GONE); // 头部右边OK按钮
		tv_toptxt.setText("统计");
		
		// Loading state comes first. In the connected branch this activity never restores content
		// visibility itself; that is left to InitLists.
		incl_statecount_dialogs.setVisibility(View.VISIBLE);
		ll_state_content.setVisibility(View.GONE);
		try {
		   boolean IsConn =NetConns.IfListConn(StateCountActivity.this); // 判断网络是否可用
		       if(IsConn){ // 有网络
		    	   // incl_timeout is passed so the controller can switch to the timeout panel, but
		    	   // incl_nointernet is not, so only this activity shows that panel.
		    	   stateCountControl.InitLists(StateCountActivity.this ,lv_statecount ,
		    			   tv_stcount_today ,tv_stcount_sums ,incl_statecount_dialogs ,
		    			   ll_state_content ,ll_statecount_footer ,incl_timeout);  // 初始化列表
			     }else{
		       // 没网络
		       incl_statecount_dialogs.setVisibility(View.GONE);
		       ll_state_content.setVisibility(View.GONE);
		       incl_timeout.setVisibility(View.GONE);
		       incl_nointernet.setVisibility(View.VISIBLE);
		     }
 		}catch(Exception e){
		  // Errors are only printed, so the screen keeps whatever visibility it had reached, for
		  // example the loading panel with the content hidden.
		  e.printStackTrace();
	   }
		
	}
	
	// 没有网络点击事件
	@OnClick(R.id.tv_nointernet_btn)
	public void NointOnclick(View V){
		try {
		 boolean IsConn =NetConns.IfListConn(StateCountActivity.this); // 判断网络是否可用
		 // Loading shows at once when the retry is tapped; if the network is still down, the else
		 // branch hides it again and brings back the no-network panel.
		 incl_statecount_dialogs.setVisibility(View.VISIBLE);
		 incl_nointernet.setVisibility(View.GONE);
	       if(IsConn){ // 有网络
	    	   incl_statecount_dialogs.setVisibility(View.VISIBLE);
		       incl_nointernet.setVisibility(View.GONE);
	    	   stateCountControl.InitLists(StateCountActivity.this ,lv_statecount ,
            		tv_stcount_today ,tv_stcount_sums ,incl_statecount_dialogs ,
            		ll_state_content ,ll_statecount_footer ,incl_timeout); 
		     }else{
		       incl_statecount_dialogs.setVisibility(View.GONE);
		       ll_state_content.setVisibility(View.GONE);
		       incl_timeout.setVisibility(View.GONE);
		       incl_nointernet.setVisibility(View.VISIBLE);
		     }
			}catch(Exception e){
			 e.printStackTrace();
		}
	}
	
	// 超时点击事件
	@OnClick(R.id.tv_timeout_btn)
	public void NoInterOnclick(View V ){
		try {
		 //判断网络是否可用
		 boolean IsConn =NetConns.IfListConn(StateCountActivity.this);
		 // Unlike the no-network retry, nothing changes visibility before the check; when online
		 // only the timeout panel is swapped for the loading panel.
		 if(IsConn){ // 有网络
			 incl_statecount_dialogs.setVisibility(View.VISIBLE);
			 incl_timeout.setVisibility(View.GONE);
			 stateCountControl.InitLists(StateCountActivity.this ,lv_statecount ,
		            		tv_stcount_today ,tv_stcount_sums ,incl_statecount_dialogs ,
		            		ll_state_content ,ll_statecount_footer ,incl_timeout); 

		     }else{
		       // A timeout retry while offline switches to the no-network panel, whose own button
		       // then takes over retries.
		       incl_statecount_dialogs.setVisibility(View.GONE);
		       ll_state_content.setVisibility(View.GONE);
		       incl_timeout.setVisibility(View.GONE);
		       incl_nointernet.setVisibility(View.VISIBLE);
		     }
		}catch(Exception e){
		  e.printStackTrace();
	   }
	}
	
	/**
	 * 统计 Activity 页面结束
	 */
	@Override
	protected  void onPause() {
		super.onPause();
		// The page name must match the string passed to onPageStart in onResume so the analytics
		// agent can pair the start and end of the visit.
		MobclickAgent.onPageEnd("StateCountActivity");
		MobclickAgent.onPause(this);
	}
	
	/**
	 * 统计 Activity 页面继续
	 */
		@Override
		protected  void onResume() {
			super.onResume();
			MobclickAgent.onPageStart("StateCountActivity");
			MobclickAgent.onResume(this);
	}
	
    // 退出点击事件
  	@OnClick(R.id.rel_topexit )
  		public void Exits(View V) {
  			// Closes only this screen and returns to whatever is below it on the back stack.
  			this.finish();
  	}
	@Override
	public void onClick(View view) {
		
	}	

}
