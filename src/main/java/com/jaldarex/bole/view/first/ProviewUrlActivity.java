/*
 * Opens a web page passed in by the caller inside an in-app WebView, with the caller-supplied name
 * as the header title. onCreate reads previewLink and name, configures the WebView with
 * JavaScript, no caching and zoom support, and installs a client that keeps page navigation inside
 * the view. It then loads the link with the user's ValidStatic ids appended as query parameters.
 * The back button finishes the screen, and the resume and pause hooks report page time to Umeng.
 */
package com.jaldarex.bole.view.first;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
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
import com.jaldarex.bole.models.utils.statics.ValidStatic;
import com.tellalin.android.screen.ScreenAdaptationV_H;

public class ProviewUrlActivity extends BaseActivity
{
    private   WebView mWeb;
	
	/**
	 * 头部
	 */
	@ViewInject(R.id.rel_topexit)
	private  RelativeLayout iv_topexit;//退出主页
	@ViewInject(R.id.tv_topok)
	private TextView tv_topok;//少了文字
	@ViewInject(R.id.tv_toptxt)
	private TextView tv_toptxt;//显示内容文字
	
	
	/**
	 * 主内容
	 */
	@ViewInject(R.id.incl_squareurl_footer)
	private View incl_squareurl_footer;//扫一扫
	/**
	 * 控制层
	 */
	HandCodesControl handCodesControl=new HandCodesControl();//控制层
	
	
	/**
	 * 按钮
	 */
	@ViewInject(R.id.btn_piccard)
	private Button btn_piccard;//名片
	@ViewInject(R.id.btn_picphone)
	private Button btn_picphone;//电话
	@ViewInject(R.id.btn_picexit)
	private Button btn_picexit;//退出
	
	
	
	/**
	 * 参数
	 */
	String previewLink="";
	
	String name="";
	
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_square_url);
		ScreenAdaptationV_H.ScreenAdaptation(ProviewUrlActivity.this,R.id.ll_squareurl);
		ViewUtils.inject(this);
		
		// Both values come from the launch parameters; name only sets the title, while previewLink
		// is the base of the URL loaded at the end of onCreate.
		previewLink=PageJumpModels.GetActivitysPartment(ProviewUrlActivity.this, "previewLink");
	    name=PageJumpModels.GetActivitysPartment(ProviewUrlActivity.this, "name");
		
		// The footer panel is hidden here, and nothing in this class shows it again.
		incl_squareurl_footer.setVisibility(View.GONE);
		
		tv_topok.setVisibility(View.GONE);
		tv_toptxt.setText(name);
		
			mWeb =(WebView)findViewById(R.id.web);
			mWeb.getSettings().setJavaScriptEnabled(true);
			mWeb.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
		    mWeb.getSettings().setBuiltInZoomControls(false);//不显示缩放控件
			mWeb.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);//支持可开网页	
			mWeb.getSettings().setSupportZoom(true);//支持缩放
			mWeb.getSettings().setSupportMultipleWindows(true);//支持新窗口打开 
			mWeb.setVerticalScrollBarEnabled(true); //垂直滚动条  
	        mWeb.setHorizontalScrollBarEnabled(true); //水平滚动条
			mWeb.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);//滚动条在WebView中不占位置
			mWeb.setWebViewClient(new WebViewClient(){
				@Override
				public void onReceivedError(WebView view,
						int errorCode, String description, String failingUrl) {
		   // Replaces the WebView's built-in error page with a blank page; the failing URL is not
		   // reloaded.
		   view.loadUrl("about:blank"); // 避免出现默认的错误界面
				}
				
				@Override
				public boolean shouldOverrideUrlLoading(WebView view,final String url) {
				    // Because this method always returns true, the WebView never navigates on its
				    // own. mailto:, geo: and tel: links are therefore sent to another app with
				    // ACTION_VIEW, and every other URL is reloaded into this same view.
				    if(url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")){      
				     Intent intent = new Intent(Intent.ACTION_VIEW ,Uri.parse(url));
				      startActivity(intent);      
				    }else{
				     view.loadUrl(url);
				    }
				    return true;
  			   }
				@Override
				public void onPageStarted(WebView view, String url,
						Bitmap favicon) {
				  super.onPageStarted(view, url, favicon);
				//网页加载开始时调用
				}
				
				@Override
                public void onPageFinished(WebView view, String url) {
				     super.onPageFinished(view, url);
				}
							
			});
		
			// The URL is built as previewLink + "?&uuid=" + uuid + "&uid=" + uid + "&gsid=" +
			// gsid; for example, "P" becomes "P?&uuid=U&uid=I&gsid=G". The ValidStatic values are
			// read once, at this moment.
			mWeb.loadUrl(previewLink+"?&uuid="+ValidStatic.uuid+"&uid="+ValidStatic.uid+"&gsid="+ValidStatic.gsid);
		
		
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
	  // Uses the same page name as onPageStart in onResume, so Umeng pairs the two calls into one
	  // timed visit.
	  MobclickAgent.onPageEnd("ProviewUrlActivity");//统计时长
	  MobclickAgent.onPause(ProviewUrlActivity.this);	
	}
    @Override
	protected void onResume() 
	{
		super.onResume();
		MobclickAgent.onPageStart("ProviewUrlActivity");
		MobclickAgent.onResume(ProviewUrlActivity.this);
	}
	
	
	

}
