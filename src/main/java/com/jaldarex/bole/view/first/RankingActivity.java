/*
 * Shows the ranking list for one campaign, identified by the activityId, name and status passed in
 * at launch. onCreate sets the header, shows a loading panel and checks connectivity. It then
 * calls RankingControl.InitLists with mode 0, or shows the no-internet panel if offline. Scrolling
 * to the bottom of the XListView triggers onLoadMore, which waits two seconds and calls InitLists
 * with mode 1. The two retry buttons call it with mode 2. All calls pass the same list, panels,
 * header image and name label, and the mHandler created in onCreate runs the delayed work on the
 * UI thread.
 */
package com.jaldarex.bole.view.first;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.jaldarex.bole.R;
import com.jaldarex.bole.controllers.first.RankingControl;
import com.jaldarex.bole.models.first.base.BaseActivity;
import com.jaldarex.bole.models.first.base.PageJumpModels;
import com.jaldarex.bole.models.first.base.SharePreModel;
import com.jaldarex.bole.models.utils.internet.NetConns;
import com.jaldarex.bole.models.utils.view.twocodes.view.CaptureActivity;
import com.jaldarex.bole.models.utils.view.xlistview.XListView;
import com.tellalin.android.screen.ScreenAdaptationV_H;

/**
 * 数字排名
 */
public class RankingActivity extends BaseActivity implements XListView.IXListViewListener 
{	
	
	/**
	 * 头部
	 */
	@ViewInject(R.id.rel_topexit)
	private  RelativeLayout iv_topexit;//退出主页
	
	/**
	 * 头部
	 */
	@ViewInject(R.id.tv_topok)
	private TextView tv_topok;//验证
	
	@ViewInject(R.id.tv_toptxt)
	private TextView tv_toptxt;//显示内容文字
	
	/**
	 * 内容区
	 */
	@ViewInject(R.id.ll_ranking_content)
	private  LinearLayout ll_ranking_content;
	
	@ViewInject(R.id.lv_ranking)
	private  XListView lv_ranking;
	
	@ViewInject(R.id.incl_ranking_dialogs)
	private  View incl_ranking_dialogs;//刷新背景
	
	@ViewInject(R.id.iv_ranking_tops)
	private ImageView iv_ranking_tops;//头像
	
	@ViewInject(R.id.tv_rabking_names)
	private TextView tv_rabking_names;//名字
	
	
	
	
	/**
	 * 控制层
	 */
     RankingControl rankingControl=new RankingControl();//控制层
    
	
	/**
	 * 参数
	 */
	String activityId="";
	String name="";
	String status="";
	
	int UpdateType=0;
	
	/**
	 * 延时
	 */
	private Handler mHandler; 
	
	
	  /**
	   * 超时
	   */
	  @ViewInject(R.id.incl_rankingnointernet)
	  private View incl_nointernet;
	  
	  @ViewInject(R.id.incl_rankingtimeout)
	  private View incl_timeout;
	  
	  @ViewInject(R.id.tv_timeout_btn)
	  private TextView tv_timeout_btn;
	  
	  @ViewInject(R.id.tv_nointernet_btn)
	  private TextView tv_nointernet_btn;

	
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_ranking);
		ScreenAdaptationV_H.ScreenAdaptation(RankingActivity.this,R.id.ll_ranking);
		ViewUtils.inject(this);
		
		/**
		 * 初始化用户名字
		 */
		SharePreModel.InitLogin(RankingActivity.this);
		
		tv_topok.setText("验证");
	    tv_toptxt.setText("排名");
	    
	    activityId=PageJumpModels.GetActivitysPartment(RankingActivity.this, "activityId");
	    name=PageJumpModels.GetActivitysPartment(RankingActivity.this, "name");
	    status=PageJumpModels.GetActivitysPartment(RankingActivity.this, "status");
	    
	    
	    // Shows the campaign name right away; the same label is also passed to every InitLists
	    // call.
	    tv_rabking_names.setText("活动名称："+name);
	    
	    
	    incl_ranking_dialogs.setVisibility(View.VISIBLE);//背影
	    ll_ranking_content.setVisibility(View.GONE);//内容
	
	    // The verify text set above is hidden here, so OkOnclick only runs if this view is made
	    // visible again.
	    tv_topok.setVisibility(View.GONE);
		    
	         /**
				 * 刷新
				 */ 
		    lv_ranking.setPullLoadEnable(true);
	    	// Pull-to-refresh is off and load-more is on, so onLoadMore is the callback the list
	    	// can actually fire; onRefresh exists only because the listener interface requires it.
	    	lv_ranking.setPullRefreshEnable(false);
		    lv_ranking.setXListViewListener(this);
		    // Created on the main thread inside onCreate, so its delayed runnables run on the UI
		    // thread and may touch lv_ranking directly.
		    mHandler = new Handler(); 
	     
		    /**
		     * 加载内承数据 
		     */ 
		  try
	     {
			boolean  IsConn = NetConns.IfListConn(RankingActivity.this);
			 
			   if(IsConn)
			    {
				   // The sixth argument is the only value that differs between call sites: 0 here,
				   // 1 from onLoadMore and 2 from both retry buttons.
				   rankingControl.InitLists(RankingActivity.this, lv_ranking, activityId, incl_ranking_dialogs, ll_ranking_content,0,iv_ranking_tops,tv_rabking_names,incl_timeout,status,name);
			    }
			   else
			    {
				    incl_ranking_dialogs.setVisibility(View.GONE);
				    ll_ranking_content.setVisibility(View.GONE);
				    incl_timeout.setVisibility(View.GONE);
				    // Offline: only the no-internet panel with its retry button stays visible.
				    incl_nointernet.setVisibility(View.VISIBLE);
			    }
		     } 
		   catch (Exception e)
	        {
			  e.printStackTrace();
	        }
	     	  
		}
	
	   /**
	    * 统计
	    */
		   @Override
		   protected void onPause()
		   {
			   
			  super.onPause();
			  // Uses the same page name as onPageStart in onResume, so the visit is timed as one
			  // pair.
			  MobclickAgent.onPageEnd("RankingActivity");//统计时长
			  MobclickAgent.onPause(RankingActivity.this);
			}
		   
		  @Override
		protected void onResume()
		  {
				super.onResume();
				MobclickAgent.onPageStart("RankingActivity");
				MobclickAgent.onResume(RankingActivity.this);
		  }
		
		  
		  /**
			 *无网络链接点击重试
			 */	
		    @OnClick(R.id.tv_nointernet_btn)
		    public void NointOnclick(View v)
		     {
		    	   try
		           {
		    		 boolean  IsConn = NetConns.IfListConn(RankingActivity.this);
					  if(IsConn)
			    	   {
		    			   // The loading panel goes up before the no-internet panel is hidden, and
		    			   // the reload then uses mode 2.
		    			   incl_ranking_dialogs.setVisibility(View.VISIBLE);
		    			   incl_nointernet.setVisibility(View.GONE);
		    			   rankingControl.InitLists(RankingActivity.this, lv_ranking, activityId, incl_ranking_dialogs, ll_ranking_content,2,iv_ranking_tops,tv_rabking_names,incl_timeout,status,name);
			    	   }
				    else
				     {
					     incl_ranking_dialogs.setVisibility(View.GONE);
						 ll_ranking_content.setVisibility(View.GONE);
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
		    		 boolean  IsConn = NetConns.IfListConn(RankingActivity.this);
					  if(IsConn)
			    	   {
		    			   incl_ranking_dialogs.setVisibility(View.VISIBLE);
		    			   // The timeout panel is hidden before retrying; it is passed back to
		    			   // InitLists, which can receive it again on a second timeout.
		    			   incl_timeout.setVisibility(View.GONE);
		    			   rankingControl.InitLists(RankingActivity.this, lv_ranking, activityId, incl_ranking_dialogs, ll_ranking_content,2,iv_ranking_tops,tv_rabking_names,incl_timeout,status,name);
			    	   }
				    else
				     {
					     incl_ranking_dialogs.setVisibility(View.GONE);
						 ll_ranking_content.setVisibility(View.GONE);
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
	    * 公用退出
	    * @param arg0
	    */
	   @OnClick(R.id.rel_topexit)
	   public void Exits(View arg0)
	    {
		  this.finish();
	    }

	   
	   /**
	    * 验证
	    * @param view
	    */
	   @OnClick(R.id.tv_topok)
	   public void OkOnclick(View view)
	    {
		   // Opens CaptureActivity with no parameters.
		   PageJumpModels.GeneralActivitys(RankingActivity.this, CaptureActivity.class);
	    }

	   
	   
	   
		/*
		 * @see com.jaldarex.bole.models.utils.view.xlistview.XListView.IXListViewListener#onRefresh()
		 */
		@Override
		public void onRefresh() 
		{
			 mHandler.postDelayed(new Runnable() {    
		            @Override    
		            public void run() 
		            {    
		            }    
		        }, 2000); 

		}
		
		

		
		/*
		 * @see com.jaldarex.bole.models.utils.view.xlistview.XListView.IXListViewListener#onLoadMore()
		 */
		@Override
		public void onLoadMore() 
		{
			  // After a 2000 ms delay on the UI thread, requests more ranking rows with mode 1,
			  // using the same campaign id, status and name as the first load.
			  mHandler.postDelayed(new Runnable() {    
		            @Override    
		            public void run() {    
		    
		                try
				         {
		                	// A failure is printed and swallowed, so the code below still runs and
		                	// the list indicators are always reset.
		                	rankingControl.InitLists(RankingActivity.this, lv_ranking, activityId, incl_ranking_dialogs, ll_ranking_content,1,iv_ranking_tops,tv_rabking_names,incl_timeout,status,name);
				          }
				         catch (Exception e)
				         {
						e.printStackTrace();
				        }
				        
		                
		                // call onLoad when the loading is finished      
		                lv_ranking.stopRefresh();      
		                // Both indicators are stopped as soon as InitLists returns, whether or not
		                // it threw.
		                lv_ranking.stopLoadMore();      
		                // Sets the header's last-refresh label to the literal "刚刚".
		                lv_ranking.setRefreshTime("刚刚");   
		                
		            }    
		        }, 2000);    

		}
		
		
		
		
		
		
}
