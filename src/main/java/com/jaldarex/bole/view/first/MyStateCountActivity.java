/*
 * Shows one user's post statistics: today's and total post counts, like and forward counts, and
 * how many people viewed them, under the user's name. onCreate shows a loading panel and reads the
 * activity id from the launch parameters. If the device is online, it hands every counter TextView
 * and panel view to MyStateCountControl.InitLists; if not, it shows the no-internet panel instead.
 * The no-internet and timeout retry buttons repeat the same connectivity check and InitLists call
 * with the same activityId. The onResume and onPause hooks report page time to Umeng.
 */
package com.jaldarex.bole.view.first;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.jaldarex.bole.R;
import com.jaldarex.bole.controllers.first.MyStateCountControl;
import com.jaldarex.bole.models.first.base.BaseActivity;
import com.jaldarex.bole.models.first.base.PageJumpModels;
import com.jaldarex.bole.models.first.base.SharePreModel;
import com.jaldarex.bole.models.utils.internet.NetConns;
import com.tellalin.android.screen.ScreenAdaptationV_H;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的文章数
 */
public class MyStateCountActivity extends BaseActivity implements View.OnClickListener
{	
	
	
	/**
	 *内容区 
	 */
	@ViewInject(R.id.ll_topsmystatecount)
	private  LinearLayout ll_topsmystatecount;//内容
	
	@ViewInject(R.id.rel_topexit)
	private  RelativeLayout iv_topexit;//退出
	
	@ViewInject(R.id.tv_topok)
	private TextView tv_topok;//少了文字
	
	@ViewInject(R.id.tv_toptxt)
	private TextView tv_toptxt;//显示内容文字
	
	
	@ViewInject(R.id.tv_itstforward_seetoday)
    private TextView tv_itstforward_seetoday;//,今日被转发数
	
    @ViewInject(R.id.tv_itstforward_seetodayall)
    private TextView tv_itstforward_seetodayall;//有多少人看过
    
    @ViewInject(R.id.tv_mycount_today)
    private TextView tv_mycount_today;//我今日发布数
    
    @ViewInject(R.id.tv_mycount_sums)
    private TextView  tv_mycount_sums;//我发布总数
    
    @ViewInject(R.id.tv_itstcount_seetoday)
    private TextView tv_itstcount_seetoday;//今日被点赞数
    
    @ViewInject(R.id.tv_itstcount_seetodayall)
    private TextView tv_itstcount_seetodayall;//有多少人看过
    
    @ViewInject(R.id.tv_mystate_names)
    private TextView tv_mystate_names;//用户名字
    
    @ViewInject(R.id.incl_mystate_dialogs)
    private View incl_mystate_dialogs;//加载中
	
	/**
	 * 控制层
	 */
	   MyStateCountControl mystateCountControl=new MyStateCountControl();//我的文章控制层
	   List<Map<String,Object>> ListMap=new ArrayList<Map<String,Object>>();
	
	   /**
	    * 超时
	    */
	   @ViewInject(R.id.incl_mystatenointernet)
	   private View incl_nointernet;
	   
	   @ViewInject(R.id.incl_mystatetimeout)
	   private View incl_timeout;
	   
	   @ViewInject(R.id.tv_timeout_btn)
	   private TextView tv_timeout_btn;
	   
	   @ViewInject(R.id.tv_nointernet_btn)
	   private TextView tv_nointernet_btn;

	   
		/**
		 * 参数
		 */
		String activityId="";
	   
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mystatecount);
		ScreenAdaptationV_H.ScreenAdaptation(MyStateCountActivity.this,R.id.ll_mystatecount);

		// xUtils resolves the @ViewInject fields from the inflated layout, so this must come after
		// setContentView and before any of those fields is used below.
		ViewUtils.inject(this);
		
	
	    /**
	     * 加载中
	     */
	
	     tv_topok.setVisibility(View.GONE);
	     tv_toptxt.setText("统计");
	     // The loading panel starts visible and the content starts hidden; from here on, only
	     // InitLists or the offline branches change these panels.
	     incl_mystate_dialogs.setVisibility(View.VISIBLE);
	     ll_topsmystatecount.setVisibility(View.GONE);
	     
	    
	    
	     // Read once from the launch parameters and reused unchanged by the first load and by both
	     // retry handlers.
	     activityId=PageJumpModels.GetActivitysPartment(MyStateCountActivity.this, "activityId");
	   
	 
	    /**
	     * 初始化用户名字
	     */
	     SharePreModel.InitLogin(MyStateCountActivity.this);
	
	    /**
	     * 加载内承数据 
	     */ 
	  try
     {
		boolean  IsConn = NetConns.IfListConn(MyStateCountActivity.this);
		 
		   if(IsConn)
		    {
			  // The arguments are the six counter views, the loading panel, the content area, the
			  // name label and the timeout panel, so InitLists receives every view it may need to
			  // fill or toggle.
			  mystateCountControl.InitLists(MyStateCountActivity.this, activityId, tv_itstcount_seetoday, tv_itstcount_seetodayall, tv_itstforward_seetoday, tv_itstforward_seetodayall, incl_mystate_dialogs, ll_topsmystatecount, tv_mycount_today, tv_mycount_sums,tv_mystate_names,incl_timeout);
		    }
		   else
		    {
			    // Offline: the loading, content and timeout panels are hidden so only the
			    // no-internet panel and its retry button remain.
			    incl_mystate_dialogs.setVisibility(View.GONE);
			    ll_topsmystatecount.setVisibility(View.GONE);
			    incl_timeout.setVisibility(View.GONE);
			    incl_nointernet.setVisibility(View.VISIBLE);
		    }
	     } 
	   catch (Exception e)
        {
		  // The exception is only printed, so the panels keep whatever visibility they had when it
		  // was thrown, for example the loading panel stays up.
		  e.printStackTrace();
        }
     	  
	}
	
	/**
	 *无网络链接点击重试
	 */	
    @OnClick(R.id.tv_nointernet_btn)
    public void NointOnclick(View v)
     {
    	   try
           {
    		 boolean  IsConn = NetConns.IfListConn(MyStateCountActivity.this);
			  if(IsConn)
	    	   {
    			   // The loading panel is shown before the no-internet panel is hidden, so the
    			   // screen is never blank during the reload; the timeout panel needs no change
    			   // because every offline branch has already hidden it.
    			   incl_mystate_dialogs.setVisibility(View.VISIBLE);
    			   incl_nointernet.setVisibility(View.GONE);
    			   mystateCountControl.InitLists(MyStateCountActivity.this, activityId, tv_itstcount_seetoday, tv_itstcount_seetodayall, tv_itstforward_seetoday, tv_itstforward_seetodayall, incl_mystate_dialogs, ll_topsmystatecount, tv_mycount_today, tv_mycount_sums,tv_mystate_names,incl_timeout);
	    	   }
		    else
		     {
			     incl_mystate_dialogs.setVisibility(View.GONE);
				 ll_topsmystatecount.setVisibility(View.GONE);
				 incl_timeout.setVisibility(View.GONE);
				 incl_nointernet.setVisibility(View.VISIBLE);
		     }
	    	   
		     } 
		   catch (Exception e)
	         {
			  e.printStackTrace();
	         }
     }
	
	/**
	 *加载超时点击重试
	 */	
    @OnClick(R.id.tv_timeout_btn)
    public void NoInterOnclick(View v)
    { 
    	
    	try
        {
    		 boolean  IsConn = NetConns.IfListConn(MyStateCountActivity.this);
			  if(IsConn)
	    	   {
    			   incl_mystate_dialogs.setVisibility(View.VISIBLE);
    			   // The timeout panel is hidden here but is also passed to InitLists again, so a
    			   // second timeout can bring it back.
    			   incl_timeout.setVisibility(View.GONE);
    			   mystateCountControl.InitLists(MyStateCountActivity.this, activityId, tv_itstcount_seetoday, tv_itstcount_seetodayall, tv_itstforward_seetoday, tv_itstforward_seetodayall, incl_mystate_dialogs, ll_topsmystatecount, tv_mycount_today, tv_mycount_sums,tv_mystate_names,incl_timeout);
	    	   }
		    else
		     {
			     incl_mystate_dialogs.setVisibility(View.GONE);
				 ll_topsmystatecount.setVisibility(View.GONE);
				 incl_timeout.setVisibility(View.GONE);
				 incl_nointernet.setVisibility(View.VISIBLE);
			} 
	     } 
	   catch (Exception e)
        {
		  e.printStackTrace();
        }
    }
	
	
    /**统计退出
     * @param v
     */
    @OnClick(R.id.rel_topexit)
    public void Exits(View v)
     {
    	  this.finish();
     }
	
	
   @Override
   protected void onPause()
   {
	   
	   super.onPause();
	   // The page name matches the one used with onPageStart in onResume, so the two calls bracket
	   // one visit to this screen.
	   MobclickAgent.onPageEnd("StateCountActivity");//统计时长
	   MobclickAgent.onPause(MyStateCountActivity.this);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onPageStart("StateCountActivity");
		MobclickAgent.onResume(MyStateCountActivity.this);
	}

	@Override
	public void onClick(View arg0)
	{
		
	}	
	
}
