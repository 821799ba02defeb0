/*
 * Settings screen: it shows the app version and a fixed list of entries, and offers a logout
 * button. onCreate stores the version name in ValidStatic.versionid and displays it. It then
 * builds a SetsAdapt from SetupsControl.InitLists and opens a different screen for each row
 * position. Logout goes through a ShowsDialog that is started for a result; onActivityResult
 * clears the saved login, opens LogoActivity and closes this screen only when the dialog returns a
 * non-"0" result.
 */
package com.jaldarex.bole.view.first;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.jaldarex.bole.R;
import com.jaldarex.bole.controllers.adapt.SetsAdapt;
import com.jaldarex.bole.controllers.first.MainControl;
import com.jaldarex.bole.controllers.first.SetupsControl;
import com.jaldarex.bole.models.first.base.BaseActivity;
import com.jaldarex.bole.models.first.base.PageJumpModels;
import com.jaldarex.bole.models.first.base.SharePreModel;
import com.jaldarex.bole.models.first.base.VersionModels;
import com.jaldarex.bole.models.utils.statics.ValidStatic;
import com.jaldarex.bole.models.utils.view.feed.ConversationActivity;
import com.jaldarex.bole.view.common.ShowsDialog;
import com.tellalin.android.screen.ScreenAdaptationV_H;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SetUpActivity extends BaseActivity implements View.OnClickListener
{	
	
	/**
	 * 头部
	 */
	@ViewInject(R.id.rel_topexit)
	private RelativeLayout iv_topexit;
	
	
	@ViewInject(R.id.ll_setsup_listtwo)
	private LinearLayout ll_setsup_listtwo;
	
	/**
	 * 主内容区
	 */
	@ViewInject(R.id.tv_setup_version)
	private TextView tv_setup_version;
	
	@ViewInject(R.id.lv_setups)
	private ListView lv_setups;
	
	/**
	 * 头部
	 */
	@ViewInject(R.id.tv_topok)
	private TextView tv_topok;
	
	@ViewInject(R.id.tv_toptxt)
	private TextView tv_toptxt;
	
	/**
	 * 控制层
	 */
	MainControl mainControl=new MainControl();
	
	SetupsControl SetControl=new SetupsControl();
	List<Map<String,Object>> ListMap=new ArrayList<Map<String,Object>>();
	
	
	VersionModels versionModels=new VersionModels();
	
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_setup);
		ScreenAdaptationV_H.ScreenAdaptation(SetUpActivity.this,R.id.ll_setsup);

		ViewUtils.inject(this);
		
		
		tv_topok.setVisibility(View.GONE);
		tv_toptxt.setText("设置");
		try
		{
			// The version is written to shared static state; if reading it throws, versionid keeps
			// its previous value and the label below shows that value.
			ValidStatic.versionid=versionModels.getVersionNames(SetUpActivity.this);
		} 
		catch (Exception e1)
		{
			e1.printStackTrace();
		}
		tv_setup_version.setText("版本:  "+ValidStatic.versionid);
		
    	try
		{
			// If building the list or adapter throws, the ListView is left without an adapter and
			// shows no rows.
			ListMap=SetControl.InitLists();
			SetsAdapt setsAdapt=new SetsAdapt(ListMap,SetUpActivity.this);
			lv_setups.setAdapter(setsAdapt);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		lv_setups.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id)
			{
				// The positions follow the row order of the list from SetControl.InitLists: 0
				// opens About, 1 opens UseAgre, 2 opens MerchInfo with type "1", and 3 opens
				// ConversationActivity. Any other position does nothing.
				if (position==0)
				{
					PageJumpModels.GeneralActivitys(SetUpActivity.this, AboutActivity.class);//关于
				} else if (position==1)
				{
					PageJumpModels.GeneralActivitys(SetUpActivity.this, UseAgreActivity.class);//使用协议
				}else if (position==2)
				{
					PageJumpModels.ParmentGeneralActivitys(SetUpActivity.this, MerchInfoActivity.class,"type","1");//商户信息
				}else if (position==3)
				{
					PageJumpModels.GeneralActivitys(SetUpActivity.this, ConversationActivity.class);//帮助与反馈
				}
			}
		});
		
		
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
			
				// 对话框未返回结果时不退出登录
				if (data != null && data.getStringExtra("result") != null && !data.getStringExtra("result").equals("0"))
				  {
					// Runs only when a "result" extra exists and is not "0"; for example, "1"
					// clears the saved login with empty strings, opens LogoActivity and finishes
					// this screen. requestCode is not checked, so any returned Intent carrying
					// such a result has the same effect.
					SharePreModel.BaseSharLogoLgout("", "", SetUpActivity.this, "", "", "", "", "", "", "", "", "");
					PageJumpModels.GeneralActivitys(SetUpActivity.this, LogoActivity.class);
					this.finish();
				  }
				
		super.onActivityResult(requestCode, resultCode, data);
	}
  
	
	@OnClick(R.id.btn_exit_logo)
	public void ExitLogoOnClick(View view)
	 {
		// Starts ShowsDialog for a result; its reply is handled in onActivityResult above.
		PageJumpModels.ParmentGeneralActivitysResult(SetUpActivity.this, ShowsDialog.class, "type", "4"); 
	 }
	
	
	/**
	 * 公用退出
	 * @param arg0
	 */
	@OnClick(R.id.rel_topexit)
	public void Exits(View arg0)
	{
		this.finish();
	}
	
	
	
	  @Override
	  protected void onPause()
	   {
		   
		   super.onPause();
		   // Uses the same page name as onPageStart in onResume so Umeng records one timed visit.
		   MobclickAgent.onPageEnd("SetUpActivity");//统计时长
		   MobclickAgent.onPause(SetUpActivity.this);
		}
		
		@Override
		protected void onResume()
		{
			super.onResume();
			MobclickAgent.onPageStart("SetUpActivity");
			MobclickAgent.onResume(SetUpActivity.this);
		}

		@Override
		public void onClick(View arg0)
		{
			
		}	
	
	
	
}
