/*
 * Shows the signed-in user's activity list in an XListView. onCreate copies the stored session
 * values into ValidStatic, then checks connectivity: when online it asks MyActControl.InitLists to
 * fill the list (mode 0), and when offline it shows only the no-internet panel. The retry buttons
 * on the no-internet and timeout panels run the same check and call InitLists with mode 2. Pulling
 * up to load more calls it with mode 1 after a two-second delay. Umeng page start and end events
 * are paired in onResume and onPause under this class's name.
 */
package com.jaldarex.bole.view.first;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.jaldarex.bole.R;
import com.jaldarex.bole.controllers.first.MyActControl;
import com.jaldarex.bole.models.first.base.BaseActivity;
import com.jaldarex.bole.models.first.base.SharePreModel;
import com.jaldarex.bole.models.utils.internet.NetConns;
import com.jaldarex.bole.models.utils.statics.ValidStatic;
import com.jaldarex.bole.models.utils.view.xlistview.XListView;
import com.tellalin.android.screen.ScreenAdaptationV_H;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyExerceActivity extends BaseActivity implements View.OnClickListener,XListView.IXListViewListener{
	
	
	/**
	 * These include panels are switched so that one state shows at a time: loading, no internet,
	 * timeout or no activities. The last four are also handed to InitLists, so it can change them
	 * too.
	 */
	@ViewInject(R.id.incl_nointernet)private View incl_nointernet;
	@ViewInject(R.id.tv_nointernet_btn)private TextView tv_nointernet_btn;
	@ViewInject(R.id.incl_timeout)private View incl_timeout;
	@ViewInject(R.id.tv_timeout_btn)private TextView tv_timeout_btn;
	@ViewInject(R.id.lv_myactivity)private XListView lv_myactivity;
	@ViewInject(R.id.incl_myactivity_dialogs)private View incl_myactivity_dialogs;
	@ViewInject(R.id.rel_topexit)private RelativeLayout iv_topexit;
	@ViewInject(R.id.tv_toptxt)private TextView tv_toptxt;
	@ViewInject(R.id.tv_topok)private TextView tv_topok;
	@ViewInject(R.id.incl_nomyactivity)private View incl_nomyactivity;
	
	/**
	 * All list loading goes through this controller. The int argument passed to InitLists is 0
	 * from onCreate, 1 from load-more and 2 from either retry button.
	 */
	MyActControl  myActControl=new MyActControl();
	/**
	 * The Handler is created in onCreate on the main thread, so runnables posted to it can touch
	 * the views.
	 */
	private Handler mHandler;
	List<Map<String,Object>> ListMap=new ArrayList<Map<String,Object>>();
	int UpdateTyep=0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题  
		setContentView(R.layout.activity_myactivity);
		ScreenAdaptationV_H.ScreenAdaptation(this, R.id.ll_myactivity);
		ViewUtils.inject(this);
			
		//按钮相应初始
		
			tv_topok.setVisibility(View.GONE);
			// The list starts hidden. In this class, only the retry handlers make it visible
			// again.
			lv_myactivity.setVisibility(View.GONE);
			tv_toptxt.setText("我的活动");
			// Pull-up loading is on and pull-down refresh is off, so load-more is the list gesture
			// that leads to another InitLists call.
			lv_myactivity.setPullLoadEnable(true);
			lv_myactivity.setPullRefreshEnable(false);
			lv_myactivity.setXListViewListener(this);
			mHandler = new Handler();
			
		//读取保存的用户信息
		SharedPreferences preferences = getSharedPreferences("usermessage", MODE_PRIVATE);
		String uuid=SharePreModel.getUUid(this);
		String gsid= preferences.getString("gsid", "");
		String uid= preferences.getString("uid", "");
		 	// Session values are published as static fields so other classes can build requests.
		 	// Missing preference keys leave them as "".
		 	ValidStatic.uuid=uuid;
			ValidStatic.gsid=gsid;
			ValidStatic.uid=uid;
			
		try {
			// Connectivity is checked before any request, so an offline start shows the retry
			// panel instead of a failed load.
			boolean IsConn=NetConns.IfListConn(this);
			if(IsConn){
				//初始化列表里面的信息
				myActControl.InitLists(this,lv_myactivity, incl_myactivity_dialogs, 0,incl_nomyactivity,incl_nointernet,incl_timeout);
			}else{
				// Offline: hide the loading panel, the list and the timeout panel, and show only
				// the no-internet panel with its retry button.
				incl_myactivity_dialogs.setVisibility(View.GONE);
				lv_myactivity.setVisibility(View.GONE);
				incl_timeout.setVisibility(View.GONE);
				incl_nointernet.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}	
		
	}

	@Override
	public void onClick(View v) {
	}
	//加载网络
	@OnClick({R.id.tv_nointernet_btn})                
	public void NointOnclick(View v){
		try {
			boolean IsConn=NetConns.IfListConn(this);
			if(IsConn){				
				// The loading panel and the list are shown before the request, so the user sees
				// progress while InitLists runs.
				incl_myactivity_dialogs.setVisibility(View.VISIBLE);
				incl_nointernet.setVisibility(View.GONE);
				lv_myactivity.setVisibility(View.VISIBLE);
				//初始化列表里面的信息
				myActControl.InitLists(this,lv_myactivity, incl_myactivity_dialogs, 2,incl_nomyactivity,incl_nointernet,incl_timeout);
			}else{
				incl_myactivity_dialogs.setVisibility(View.GONE);
				lv_myactivity.setVisibility(View.GONE);
				incl_timeout.setVisibility(View.GONE);
				incl_nointernet.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}

	//超时刷新页面网络
	@OnClick({R.id.tv_timeout_btn})
	public void NoInterOnclick(View v){
		try {
			boolean IsConn=NetConns.IfListConn(this);
			if(IsConn){
				incl_myactivity_dialogs.setVisibility(View.VISIBLE);
				incl_timeout.setVisibility(View.GONE);
				lv_myactivity.setVisibility(View.VISIBLE);
				//初始化列表里面的信息
				myActControl.InitLists(this,lv_myactivity, incl_myactivity_dialogs, 2,incl_nomyactivity,incl_nointernet,incl_timeout);
				
			}else{
				incl_myactivity_dialogs.setVisibility(View.GONE);
				lv_myactivity.setVisibility(View.GONE);
				incl_timeout.setVisibility(View.GONE);
				incl_nointernet.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}	
			
	}
	@Override
	public void onRefresh() {
		mHandler.postDelayed(new Runnable() {
 		@Override
			public void run() {
			}
		}, 2000);
	}
	//退出功能
	@OnClick({R.id.rel_topexit})
	public void ExitsOnclick(View v){
		finish();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MyExerceActivity"); 
	    MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MyExerceActivity"); 
	    MobclickAgent.onResume(this);
	}

	@Override
	public void onLoadMore() {
		// After a two-second delay the runnable runs on the main thread and asks for the next
		// page.
		mHandler.postDelayed(new Runnable() {
		@Override
			public void run() {
				try {
						//初始化列表里面的信息
						myActControl.InitLists(MyExerceActivity.this,lv_myactivity, incl_myactivity_dialogs, 1,incl_nomyactivity,incl_nointernet,incl_timeout);
				} catch (Exception e) {
					e.printStackTrace();
				}	
				// These calls reset the list's header and footer state. They run even when
				// InitLists throws, because that exception is caught just above.
				lv_myactivity.stopRefresh();
				lv_myactivity.stopLoadMore();
				lv_myactivity.setRefreshTime("刚刚");
			}
		}, 2000);
	}
}
