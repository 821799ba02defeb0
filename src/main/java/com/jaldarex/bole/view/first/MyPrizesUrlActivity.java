/*
 * Shows the user's prize page in a WebView and lets them share a game page to WeChat. The page URL
 * comes from the "userurl" preferences, with uuid, uid and gsid from ValidStatic appended as query
 * parameters. The WebViewClient sends mailto:, geo: and tel: links to other apps and loads every
 * other link in place. A link containing "index" or "playgame" with enough path segments yields an
 * activity id; InitPost uses that id to fetch the share title, description, link and image. The
 * share button opens a footer panel whose two buttons configure the Umeng social SDK for WeChat
 * and post to Moments or to a friend, and a completed share finishes the activity.
 */
package com.jaldarex.bole.view.first;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.jaldarex.bole.R;
import com.jaldarex.bole.controllers.entity.first.JsonLogin;
import com.jaldarex.bole.controllers.entity.first.listgame.imgs;
import com.jaldarex.bole.controllers.first.HandCodesControl;
import com.jaldarex.bole.models.first.base.BaseActivity;
import com.jaldarex.bole.models.first.base.SharePreModel;
import com.jaldarex.bole.models.first.base.ShowTipsModel;
import com.jaldarex.bole.models.utils.application.MyApplication;
import com.jaldarex.bole.models.utils.json.HttpUntil;
import com.jaldarex.bole.models.utils.json.JsonData;
import com.jaldarex.bole.models.utils.protocol.InterFaceUrls;
import com.jaldarex.bole.models.utils.statics.ValidStatic;
import com.tellalin.android.screen.ScreenAdaptationV_H;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MyPrizesUrlActivity extends BaseActivity {
	/**
	 * Footer panel holding the share buttons. It is hidden at start and shown by the share button
	 * in the title bar.
	 */
	@ViewInject(R.id.incl_squareurl_footer)private View incl_squareurl_footer;
	@ViewInject(R.id.btn_picexit)private Button btn_picexit;
	@ViewInject(R.id.btn_piccard)private Button btn_piccard;
	@ViewInject(R.id.btn_picphone)private Button btn_picphone;
	@ViewInject(R.id.rel_topexit)private RelativeLayout iv_topexit;
	@ViewInject(R.id.tv_toptxt)private TextView tv_toptxt;
	@ViewInject(R.id.tv_topok)private TextView tv_topok;
	
	HandCodesControl handCodesControl=new  HandCodesControl();
	private WebView mWeb;
	String myPrizeUrl="";
	
	/**
	 * One social service under the "myshare" descriptor. Share content is set on it before
	 * postShare.
	 */
	UMSocialService mController=UMServiceFactory.getUMSocialService("myshare");
	 /**
	  * Maps menu labels to platforms. It is filled by initPlatformMap and read by post, so its
	  * keys must match the labels in post.
	  */
	 Map<String, SHARE_MEDIA> mPlatformsMap=new HashMap<String, SHARE_MEDIA>();
	/**
	 * The share fields stay "" until InitPost succeeds; setWXShareContent reads them when a share
	 * button is pressed.
	 */
	String imageUrl="";
	String title="";
	String content="";
	String link="";
	int returntype=0;
	/**
	 * Holds the eighth "/"-separated piece of the last matching link. It is saved to preferences
	 * and used by InitPost to build its URL.
	 */
	String activityId = "";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题  
		setContentView(R.layout.activity_square_url);
		ScreenAdaptationV_H.ScreenAdaptation(this, R.id.ll_squareurl);
		ViewUtils.inject(this);
		// Registered with the application object. The top exit button calls exitWeb on that same
		// object rather than finish.
		MyApplication.getInstance().addWebActivity(this);
		//按钮相应初始
		
		tv_topok.setVisibility(View.GONE);
		tv_toptxt.setText("我的奖品");
		incl_squareurl_footer.setVisibility(View.GONE);
		tv_topok.setText("分享");
		//分享
		btn_picphone.setText("分享到朋友圈");
		btn_piccard.setText("分享到微信好友");
		incl_squareurl_footer.setVisibility(View.GONE);
		
		SharedPreferences userUrl = getSharedPreferences("userurl", MODE_PRIVATE);
		// Stored prize page address, or "" when none was saved.
		myPrizeUrl= userUrl.getString("myPrize", "");
		System.out.println("square"+myPrizeUrl);
		mWeb=(WebView) findViewById(R.id.web);
		mWeb.getSettings().setJavaScriptEnabled(true);
		// With no cache, every load and the reload in onResume fetch fresh content from the
		// network.
		mWeb.getSettings().setCacheMode(WebSettings. LOAD_NO_CACHE);
		mWeb.getSettings().setBuiltInZoomControls(false);
		mWeb.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);  
		mWeb.getSettings().setSupportZoom(true);//支持缩放
		mWeb.getSettings().setSupportMultipleWindows(true);//多窗口处理 
		mWeb.setVerticalScrollBarEnabled(true);//全局属性设置为可以出现纵向滚动条 
		mWeb.setHorizontalScrollBarEnabled(true);//全局属性设置为可以出现横向滚动条 
		mWeb.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		mWeb.setWebViewClient(new WebViewClient()
		{
			@Override 
            public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) {  
                view.loadUrl("about:blank"); // Load blank to avoid another error page  
            }  
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				//mailto:、geo:、tel: 开头的链接交给系统处理，其他链接在页面内加载
				System.out.println("failingUrl"+url);
				// Schemes the WebView cannot open are handed to another app through ACTION_VIEW, when one
				// is installed.
				if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")) {
					  Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					  if (intent.resolveActivity(getPackageManager()) != null) startActivity(intent);
				} else {
						// The share button is hidden on every in-page navigation. It comes back
						// only for index/playgame pages whose link holds an activity id, once InitPost succeeds.
						tv_topok.setVisibility(View.GONE);
						view.loadUrl(url); 
						
						if ((url.contains("index")|| url.contains("playgame")) && url.split("/").length > 7) {
							tv_topok.setText("分享");
							tv_topok.setVisibility(View.VISIBLE);
							activityId="";
							view.loadUrl(url);
							System.out.println("url" + url);
							String[] strs = url.split("/");
							activityId = strs[7];
							// The id is saved before InitPost, which reads activityId to build its
							// request URL.
							SharePreModel.BaseSharActivityId(
									MyPrizesUrlActivity.this, activityId);
							try {
								InitPost(MyPrizesUrlActivity.this);
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					}
				// Returning true tells the WebView the app has handled this URL itself, so only
				// the explicit loadUrl calls above load anything.
				return true;
			}
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				// After each page finishes, the title bar shows that page's title in place of the
				// starting text.
				tv_toptxt.setText(view.getTitle());
				super.onPageFinished(view, url);
			}
		});
		System.out.println(""+myPrizeUrl+"?&uuid="+ValidStatic.uuid+"&uid="+ValidStatic.uid+"&gsid="+ValidStatic.gsid);
		// The session values are appended after "?&". For example, with uuid u, uid 5 and gsid g
		// the URL ends in "?&uuid=u&uid=5&gsid=g".
		mWeb.loadUrl(""+myPrizeUrl+"?&uuid="+ValidStatic.uuid+"&uid="+ValidStatic.uid+"&gsid="+ValidStatic.gsid);
	}
	
	
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MyPrizesUrlActivity"); 
	    MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		SharedPreferences webUpdate = getSharedPreferences("WebUpdate", MODE_PRIVATE);
		String updateFlag= webUpdate.getString("Update","");
		
		// Any flag other than "0" triggers a reload, including "" when the key was never written.
		// That means the first resume after onCreate reloads if nothing set the flag. The flag is
		// passed as "0" to BaseSharWebview before reloading.
		if(!updateFlag.equals("0")){
			SharePreModel.BaseSharWebview(MyPrizesUrlActivity.this, "0");
			mWeb.reload();
		}
		
		MobclickAgent.onPageStart("MyPrizesUrlActivity"); 
	    MobclickAgent.onResume(this);
	}

	
	//微信的初始化

	public void addWXPlatform(Context context){
		String appId = "YOUR_WEIXIN_APP_ID";
		String appSecret = "YOUR_WEIXIN_APP_SECRET";
		
		 UMWXHandler wxHandler = new UMWXHandler(context,appId,appSecret);
	        wxHandler.addToSocialSDK();
	        
	        // 支持微信朋友圈
	        UMWXHandler wxCircleHandler = new UMWXHandler(context,appId,appSecret);
		        wxCircleHandler.setToCircle(true);
	        wxCircleHandler.addToSocialSDK();

	}
	//设置微信好友及朋友圈的分享内容
public void setWXShareContent(Context context) {
		
	UMImage urlImage = new UMImage(context,imageUrl);	   
	        
	        WeiXinShareContent weixinContent = new WeiXinShareContent();
	        weixinContent.setShareContent(content);
	        weixinContent.setTitle(title);
		  	weixinContent.setTargetUrl(link);
			weixinContent.setShareMedia(urlImage);
		  	mController.setShareMedia(weixinContent);
	        
	        CircleShareContent circleMedia = new CircleShareContent();
		    circleMedia.setShareContent(content);
		  	circleMedia.setTitle(title);
		  	circleMedia.setShareImage(urlImage);
		  	circleMedia.setTargetUrl(link);
		  	mController.setShareMedia(circleMedia);
		  	
		          
	}

/**
 * Order matters: the platforms are registered and the content is set before the config. openShare
 * then opens the board, which the button handlers dismiss at once before posting directly.
 */
private void initSocialSDK() {
		addWXPlatform(this);
	    setWXShareContent(this);
	    mController.getConfig().setPlatforms(SHARE_MEDIA.SINA,SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE);
	    mController.getConfig().closeToast();
	    mController.openShare(this, false);
}

/**
 * 初始化页面分享的组件        
 */
private void initPlatformMap() {
     /** 新浪 微博 */
     mPlatformsMap.put("新浪微博", SHARE_MEDIA.SINA);
     /** 微信好友 */
     mPlatformsMap.put("微信好友", SHARE_MEDIA.WEIXIN);
     /**  朋友圈 */
     mPlatformsMap.put("朋友圈", SHARE_MEDIA.WEIXIN_CIRCLE);
     /**  qq 好友 */
     mPlatformsMap.put("qq好友", SHARE_MEDIA.QQ);
     /**  qq 空间 */
     mPlatformsMap.put("qq空间", SHARE_MEDIA.QZONE);  
}

	 /**
  *分享完成后关闭页面        
  */
 SocializeListeners.SnsPostListener mShareListener = new SocializeListeners.SnsPostListener() {

     @Override
     public void onStart() {
     }

     // Any completion finishes the activity, whatever status code stCode carries.
     @Override
     public void onComplete(SHARE_MEDIA platform, int stCode,SocializeEntity entity) {
         
     	MyPrizesUrlActivity.this.finish();
     	
     	
     }
 };

	//分享信息（根据ID其信息）            
	public void InitPost(Context con) throws Exception{

					String Url=  new InterFaceUrls().getSqureUrl(activityId);
			        System.out.println(Url+"Url");
			        HttpUntil.getJson(Url, new JsonHttpResponseHandler() {
				   	             @Override
			   	             public void onSuccess(final JSONObject response) {
			   	            	    try {
				                           if (response.getInt("ret")==0) {
				                        	   JsonLogin comminfo = (JsonLogin) (new JsonData()).jsonToBean(response.toString(), JsonLogin.class);
				                        	   		// Only the first image's thumbnail is used. An empty
				                        	   		// image list throws here, and the catch below skips
				                        	   		// the rest of this block.
				                        	   		imageUrl = comminfo.getData().getImgs().get(0).getThumbnailImg().getUrl();
				                 					title =  comminfo.getData().getTitle();
				                 					link = comminfo.getData().getLink();
				                 					content=comminfo.getData().getDesc();
				                 					tv_topok.setVisibility(View.VISIBLE);
				                            
				                          } else {
				                        	  	// A non-zero ret shows the server's "msg" text as a
				                        	  	// tip.
				                        	  	ShowTipsModel.showTips(R.drawable.ic_address_bg, ""+response.getString("msg"), MyPrizesUrlActivity.this);
				                          } 	 
				   	            	    }  catch (Exception e) {
				   	            	    }
			   	                }
				   	             @Override
			   	              public void onFailure(Throwable error) {
				   	            	// Network failure shows the timeout string.
				   	            	ShowTipsModel.showTips(R.drawable.ic_address_bg, getString(R.string.time_outs), MyPrizesUrlActivity.this);
			   	            }
			   	         });
			        
		
	}

	//按钮监控         
	
	 //图片关闭
	 @OnClick({R.id.btn_picexit})
	 public void PicExitOnclick(View v){
		 incl_squareurl_footer.setVisibility(View.GONE);
	 }
	 
	//显示分享面板
		@OnClick({R.id.tv_topok})
		public void MoreOnclick(View v){
			incl_squareurl_footer.setVisibility(View.VISIBLE);
		}
	 
		//分享到朋友圈
		 @OnClick({R.id.btn_picphone})
		 public void ExerciseOnclick(View v){
			 // The panel closes, then post(2) picks items[2], "朋友圈", which maps to WEIXIN_CIRCLE
			 // (Moments).
			 incl_squareurl_footer.setVisibility(View.GONE);
			 returntype=1;
			 initSocialSDK();	            	
		 	 initPlatformMap();
		 	mController.dismissShareBoard();
		 	post(2); 	 
		 }
	 
	 
	 
	//发送 
	private void post(int i) {
		// The index selects a label, and the label looks up the platform. A label missing from
		// mPlatformsMap gives a null platform.
		final CharSequence[] items = {"新浪微博", "微信好友", "朋友圈", "qq好友", "qq空间"};
		SHARE_MEDIA platform = mPlatformsMap.get(items[i]);
		mController.postShare(this, platform, mShareListener);
	}
	
	 //分享到微信
	 @OnClick({R.id.btn_piccard})
	 public void MyPrizesOnclick(View v){
		 	returntype=1;
			initSocialSDK();	            	
		 	initPlatformMap();
		 	mController.dismissShareBoard();
		 	// post(1) picks items[1], "微信好友", which maps to WEIXIN (a friend).
		 	post(1); 
	 }
	 //扶住界面的退出：
	 @OnClick({R.id.incl_squareurl_footer})
	 public void FootViewsOnclick(View v){
		incl_squareurl_footer.setVisibility(View.GONE);
	 }

	 
		  //实体按键的监控
		  @Override
		  public boolean onKeyDown(int keyCode, KeyEvent event) {
			// On Back, the history copy is taken before goBack, so getCurrentIndex is the position
			// before moving. Index 1 or 2 means landing on entry 0 or 1, where the share button is
			// hidden; from deeper entries it is shown.
			if ((keyCode == KeyEvent.KEYCODE_BACK) && mWeb.canGoBack()) 
			 {
			  WebBackForwardList mWebBackForwardList = mWeb.copyBackForwardList();
			  mWeb.goBack(); //goBack()表示返回WebView的上一页面
			  if(mWebBackForwardList.getCurrentIndex()==1||mWebBackForwardList.getCurrentIndex()==2){
				  tv_topok.setVisibility(View.GONE);
			  }else{
				  tv_topok.setVisibility(View.VISIBLE);
			  }
			  return true;
			 }
			 else
			 {
				 // Back with no history left finishes the activity; other keys go to the framework.
				 if (keyCode == KeyEvent.KEYCODE_BACK) finish();//结束退出程序
				 return super.onKeyDown(keyCode, event); 
			 }
		  }
		  
	//退出功能
	@OnClick({R.id.rel_topexit})
	public void Exits(View v){
		// Unlike Back, this button closes through the application's exitWeb rather than this
		// activity's finish.
		MyApplication.getInstance().exitWeb();
	}
}
