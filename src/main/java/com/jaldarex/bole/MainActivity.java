/*
 * Builds the home menu: onCreate loads the layout, registers with MyApplication, lets ViewUtils
 * bind the annotated views and click handlers, copies the device code and the saved gsid and uid
 * into ValidStatic, and then runs the start-up configuration. Each click handler opens one screen
 * through PageJumpModels, but only while forces is not 1. Any key press exits the application, and
 * onResume and onPause report the page to the analytics agent.
 */
package com.jaldarex.bole;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.jaldarex.bole.controllers.first.MainControl;
import com.jaldarex.bole.models.first.base.BaseActivity;
import com.jaldarex.bole.models.first.base.PageJumpModels;
import com.jaldarex.bole.models.first.base.SharePreModel;
import com.jaldarex.bole.models.first.base.VersionModels;
import com.jaldarex.bole.models.utils.application.MyApplication;
import com.jaldarex.bole.models.utils.statics.ValidStatic;
import com.jaldarex.bole.models.utils.view.twocodes.view.CaptureActivity;
import com.jaldarex.bole.view.first.CreateExerseActivity;
import com.jaldarex.bole.view.first.HandCodesActivity;
import com.jaldarex.bole.view.first.MyExerceActivity;
import com.jaldarex.bole.view.first.SetUpActivity;
import com.jaldarex.bole.view.first.SquaresUrlActivity;
import com.jaldarex.bole.view.first.StateCountActivity;
import com.tellalin.android.screen.ScreenAdaptationV_H;

/**
 *初始化住页面
 */
public class MainActivity extends BaseActivity{
	
	PageJumpModels pagejump = new PageJumpModels();
    MainControl mainControl = new MainControl();
    VersionModels versionModels = new VersionModels();
	
    @ViewInject(R.id.rel_main_squares)
    RelativeLayout rel_main_squares;
    
    @ViewInject(R.id.rel_main_sets)
    RelativeLayout rel_main_sets;
    
    @ViewInject(R.id.tv_main_sets)
    ImageView tv_main_sets;
    
    @ViewInject(R.id.ll_main_create)
    LinearLayout ll_main_create;
    
    @ViewInject(R.id.ll_main_ranking)
    LinearLayout ll_main_ranking;
    
    @ViewInject(R.id.ll_main_myactivity)
    LinearLayout ll_main_myactivity;
    
    @ViewInject(R.id.ll_main_getcodes)
    LinearLayout ll_main_getcodes;

	/**
	 * Gate shared by every click handler: while it equals 1, no handler opens a screen; it starts
	 * at 0.
	 */
	int forces=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		ScreenAdaptationV_H.ScreenAdaptation(this,R.id.ll_mians);
		MyApplication.getInstance().addActivity(this);
		
		//开启测试模式
        MobclickAgent.setDebugMode(true);
		// Fills the @ViewInject fields and wires the @OnClick methods; before this call those
		// fields are still null.
		ViewUtils.inject(this);
		
		//读取SharePreferences
		SharedPreferences preferences = getSharedPreferences("usermessage", MODE_PRIVATE);
		String uuid = SharePreModel.getUUid(MainActivity.this);//手机机器码
		// Missing keys read as empty strings, so ValidStatic receives "" rather than null when
		// nothing has been saved yet.
		String gsid = preferences.getString("gsid", "");
		String uid = preferences.getString("uid", "");
		
		ValidStatic.uuid = uuid;
		ValidStatic.gsid = gsid;
		ValidStatic.uid = uid;
		
		//初始化导购网址
		SharePreModel.BaseSharWebview(MainActivity.this,"0");
		// Exceptions from the configuration step are printed and swallowed, so the menu still
		// opens when it fails.
		try {
			//初始化配置
	        mainControl.InitConfigs(MainActivity.this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/** * 前往设置 * */
    @OnClick(R.id.tv_main_sets)
    public void SetsOnClick(View view) {
		if(forces != 1){
			// Opened with a plain Intent rather than through PageJumpModels, as the other handlers
			// do.
			Intent intent = new Intent(MainActivity.this,SetUpActivity.class);
       		startActivity(intent);
		}
    }
    
    /** * 社区url * */
    @OnClick(R.id.rel_main_squares)
    public void SquaresOnClick(View view) {
    	if(forces != 1){
    		pagejump.GeneralActivitys(MainActivity.this,SquaresUrlActivity.class);
    	}
    }
    
    /** * 创建活动 * */
    @OnClick(R.id.ll_main_create)
    public void CreateOnClick(View view) {
    	if(forces != 1){
    		pagejump.GeneralActivitys(MainActivity.this,CreateExerseActivity.class);
    	}
    }
    
    /** * 运动排行 * */
    @OnClick(R.id.ll_main_ranking)
    public void StaetCountOnClick(View view) {
    	if(forces != 1){
    		pagejump.GeneralActivitys(MainActivity.this,StateCountActivity.class);
    	}
    }
    
    /** *我的活动 * */
    @OnClick(R.id.ll_main_myactivity)
    public void MyActOnClick(View view) {
    	if(forces != 1){
    		pagejump.GeneralActivitys(MainActivity.this,MyExerceActivity.class);
    	}
    }
    
    /** *我要领码 * */
    @OnClick(R.id.ll_main_getcodes)
    public void GetCodesOnClick(View view) {
    	if(forces != 1){
    		//读取SharePreferences
    		SharedPreferences preferences = getSharedPreferences("usercodes", MODE_PRIVATE);
    		// An empty or missing type opens CaptureActivity; any stored value opens
    		// HandCodesActivity instead.
    		String types = preferences.getString("type", "");
    		if(types.equals("")){
    			pagejump.GeneralActivitys(MainActivity.this,CaptureActivity.class);
    		}else{
    			pagejump.GeneralActivitys(MainActivity.this,HandCodesActivity.class);
    		}
    	}
    }
    
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Runs for every key, so any key press, not only Back, exits the application before the
		// default handling.
		MyApplication.getInstance().exit();
        return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 友盟统计
	 */
	@Override
	public void onResume() {
	    super.onResume();
	    // Page start here and page end in onPause keep each visit to this screen paired for the
	    // analytics agent.
	    MobclickAgent.onPageStart("MainActivity");// 页面名称
	    MobclickAgent.onResume(this);
	
	}
	
	/**
	 * 友盟统计
	 */
	@Override
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPageEnd("MainActivity");
	    MobclickAgent.onPause(this);
	}
 
}
