/*
 * Hosts an activity-square web page in a WebView and lets the user share the opened activity to
 * WeChat friends or Moments through the Umeng social SDK. The start URL is the saved "square"
 * value plus the uuid, uid and gsid held in ValidStatic. The activity loads each link the page
 * opens itself; the link's eighth slash segment becomes squareId, and InitPost fetches that item's
 * title, description, link and first thumbnail into fields. setWXShareContent reads those fields
 * later, when a footer share button runs initSocialSDK, initPlatformMap and post in turn. The
 * top-right label switches between 更多 and 分享, and each footer button acts on whichever text it
 * currently shows.
 */
package com.jaldarex.bole.view.first;

import android.app.Activity;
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
import com.jaldarex.bole.controllers.first.HandCodesControl;
import com.jaldarex.bole.models.first.base.BaseActivity;
import com.jaldarex.bole.models.first.base.PageJumpModels;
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

/**
 * @Description:广场页面
 */
public class SquaresUrlActivity extends BaseActivity {
	/**
	 * Found with findViewById in onCreate, not injected, so it is null until that call.
	 */
	private WebView mWeb;
	@ViewInject(R.id.tv_topok)
	private TextView tv_topok;
	@ViewInject(R.id.tv_toptxt)
	private TextView tv_toptxt;


	@ViewInject(R.id.btn_piccard)
	private Button btn_piccard;

	@ViewInject(R.id.btn_picphone)
	private Button btn_picphone;

	@ViewInject(R.id.btn_picexit)
	private Button btn_picexit;

	@ViewInject(R.id.incl_squareurl_footer)
	private View incl_squareurl_footer;


    @ViewInject(R.id.rel_topexit)
    private RelativeLayout iv_topexit;
	HandCodesControl handCodesControl = new HandCodesControl();

	/**
	 * square is the base of the start URL. squareId is the id cut from the last opened link; it is
	 * cleared on each new link and set only when the link has more than seven segments.
	 */
	String square = "";
	String squareId = "";

	UMSocialService mController = UMServiceFactory.getUMSocialService("myshare");

	/**
	 * Filled by initPlatformMap. post looks platforms up by their Chinese labels, so it must run
	 * after that method or the lookup returns null.
	 */
	Map<String, SHARE_MEDIA> mPlatformsMap = new HashMap<String, SHARE_MEDIA>();


	/**
	 * Share payload written by the success callback of InitPost on ret 0 and read by
	 * setWXShareContent; until a fetch succeeds these stay empty or keep the previous item's
	 * values.
	 */
	String imageUrl = "";
	String title="";
	String content="";
	String link="";
	int returntype=0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_square_url);
		ScreenAdaptationV_H.ScreenAdaptation(this,R.id.ll_squareurl);
		ViewUtils.inject(this);
		// Registers this screen with the application; Exits later calls exitWeb on the same
		// instance.
		MyApplication.getInstance().addWebActivity(this);
		SharePreModel.InitLogin(SquaresUrlActivity.this);

		incl_squareurl_footer.setVisibility(View.GONE);
		tv_topok.setText("更多");
		tv_toptxt.setText("活动广场");
		btn_picphone.setText("我参与的活动");
		btn_piccard.setText("我的奖品");
		btn_picexit.setText("取消");
		
		SharedPreferences userurl = getSharedPreferences("userurl",
				Activity.MODE_PRIVATE);
		square = userurl.getString("square", "");
		mWeb = (WebView) findViewById(R.id.web);
		mWeb.getSettings().setJavaScriptEnabled(true);
	    // LOAD_NO_CACHE makes every load, including the reload in onResume, go to the network.
	    mWeb.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWeb.getSettings().setBuiltInZoomControls(false);
		mWeb.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		mWeb.getSettings().setSupportZoom(true);
		mWeb.getSettings().setSupportMultipleWindows(true);
		mWeb.setVerticalScrollBarEnabled(true);
		mWeb.setHorizontalScrollBarEnabled(true);
		mWeb.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		mWeb.setWebViewClient(new WebViewClient() {
			@Override
	        public void onReceivedError(WebView view, int errorCode,
	                String description, String failingUrl) {
	            // Any load error replaces the page with a blank one instead of the WebView's own
	            // error page.
	            view.loadUrl("about:blank");
	        }
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// The labels switch to share mode before the scheme check, so even a mailto, geo
				// or tel link leaves the footer set up for sharing.
				tv_topok.setText("分享");
				btn_picphone.setText("分享到朋友圈");
				btn_piccard.setText("分享到微信好友");
				if (url.startsWith("mailto:") || url.startsWith("geo:")
						|| url.startsWith("tel:")) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					// resolveActivity skips the launch when no app handles the scheme; without it
					// startActivity would throw ActivityNotFoundException.
					if (intent.resolveActivity(getPackageManager()) != null) startActivity(intent);
				} else {
					// The share button stays hidden until InitPost succeeds for this link, so a
					// link without an id never shows it.
					tv_topok.setVisibility(View.GONE);
					squareId = "";
					view.loadUrl(url);
					System.out.println("url"+url);
					// 活动 id 取自链接的第 8 段
					String []str=url.split("/");
					if (str.length > 7) {
						squareId = str[7];
						SharePreModel.BaseSharActivityId(SquaresUrlActivity.this,squareId);
						try {
							InitPost(SquaresUrlActivity.this);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				// Returning true tells the WebView not to load the URL itself; the loadUrl above
				// already did so for web links.
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// After each load, the page's own title replaces the 活动广场 header.
				tv_toptxt.setText(view.getTitle());
				super.onPageFinished(view, url);
			}
		});
		// The query starts with ?& right after the saved base; with no saved square value the URL
		// is only the query.
		mWeb.loadUrl(square + "?&uuid="+ValidStatic.uuid+"&uid="+ValidStatic.uid+"&gsid="+ValidStatic.gsid);
	}
	/**
	 * 微信 设置分享内容
	 * 
	 * @param context
	 */
	public void addWXPlatform(Context context) {
		String appId = "YOUR_WEIXIN_APP_ID";
		String appSecret = "YOUR_WEIXIN_APP_SECRET";
		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(context, appId,
				appSecret);
		// addToSocialSDK registers the handler with the Umeng SDK; the second handler, with
		// setToCircle(true), covers Moments.
		wxHandler.addToSocialSDK();

		// 添加微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(context, appId,
				appSecret);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
	}

	/**
	 * 微信及朋友圈 设置分享内容
	 * 
	 * @param context
	 */
	public void setWXShareContent(Context context) {
		// One image built from imageUrl serves both the friend and the Moments content, and both
		// use the title, content and link from the last successful InitPost.
		UMImage urlImage = new UMImage(context, imageUrl);
		// 设置微信图文分享
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(content);
		weixinContent.setTitle(title);
		weixinContent.setTargetUrl(link);
		weixinContent.setShareMedia(urlImage);
		mController.setShareMedia(weixinContent);
		// 设置朋友圈分享的内容
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(content);
		circleMedia.setTitle(title);
		circleMedia.setShareImage(urlImage);
		circleMedia.setTargetUrl(link);
		mController.setShareMedia(circleMedia);
	}

	/**
	 * Registers WeChat, sets the content and then opens the share board; both callers close the
	 * board again right away with dismissShareBoard and post straight to one platform.
	 */
	private void initSocialSDK() {
		addWXPlatform(this);
		setWXShareContent(this);
		mController
				.getConfig()
				.setPlatforms(SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN,
						SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
						SHARE_MEDIA.QZONE);
		mController.getConfig().closeToast();
		mController.openShare(this, false);
	}

	/**
	 * 构造分享的平台
	 */
	private void initPlatformMap() {
		mPlatformsMap.put("新浪微博", SHARE_MEDIA.SINA);
		mPlatformsMap.put("微信好友", SHARE_MEDIA.WEIXIN);
		mPlatformsMap.put("朋友圈", SHARE_MEDIA.WEIXIN_CIRCLE);
		mPlatformsMap.put("qq好友", SHARE_MEDIA.QQ);
		mPlatformsMap.put("qq空间", SHARE_MEDIA.QZONE);
	}
	/**
	 * 获得微信分享内容
	 * 
	 * @param con
	 * @throws Exception 
	 */
	public void InitPost(final Context con) throws Exception {
		// Sends squareId to the square endpoint. The response arrives asynchronously, so the share
		// fields change some time after the link opened.
		String Url = new InterFaceUrls().getSqureUrl(squareId);
		System.out.println(Url+"Url");
		HttpUntil.getJson(Url, new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(JSONObject response) {
				try {
					int ret = response.getInt("ret");
					if (0 == ret) {
						JsonLogin comminfo = (JsonLogin) new JsonData()
								.jsonToBean(response.toString(), JsonLogin.class);
						// Takes the first image only. An empty list or a missing field throws into
						// the silent catch below, and because setVisibility comes last, the share
						// button then stays hidden.
						imageUrl = comminfo.getData().getImgs().get(0)
								.getThumbnailImg().getUrl();
						title = comminfo.getData().getTitle();
						link = comminfo.getData().getLink();
						content = comminfo.getData().getDesc();
						tv_topok.setVisibility(View.VISIBLE);
					} else {
						// A nonzero ret shows the server's msg as a tip.
						ShowTipsModel.showTips(R.drawable.ic_address_bg, ""
								+ response.getString("msg"), SquaresUrlActivity.this);
					}
				} catch (Exception e) {
				}

			}

			@Override
			public void onFailure(Throwable error) {
				// A network failure shows the time-out tip, and the share fields keep their
				// earlier values.
				ShowTipsModel.showTips(R.drawable.ic_address_bg, getString(R.string.time_outs), SquaresUrlActivity.this);
			}

		});
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SquaresUrlActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		SharedPreferences webUpdate = getSharedPreferences("WebUpdate", Context.MODE_PRIVATE);
		String updateFlag=webUpdate.getString("Update", "");
		// A missing flag reads as "", which is not "0", so the first onResume after onCreate also
		// reloads. The code passes "0" to SharePreModel.BaseSharWebview before reloading.
		if(!updateFlag.equals("0")){
			SharePreModel.BaseSharWebview(SquaresUrlActivity.this, "0");
		    mWeb.reload();
		}
		MobclickAgent.onPageStart("SquaresUrlActivity");
		MobclickAgent.onResume(this);
	}

	@OnClick(R.id.incl_squareurl_footer)
	public void FootViewsOnclick(View v) {
		incl_squareurl_footer.setVisibility(View.GONE);
	}

	@OnClick(R.id.btn_picexit)
	public void PicExitOnclick(View v) {
		incl_squareurl_footer.setVisibility(View.GONE);
	}

	@OnClick(R.id.btn_picphone)
	public void ExerciseOnclick(View v) {
		incl_squareurl_footer.setVisibility(View.GONE);
		// The button text picks the action: the default label opens JoinExerciseActivity, and a
		// share label shares to Moments.
		if(btn_picphone.getText().toString().equals("我参与的活动")){
			incl_squareurl_footer.setVisibility(View.GONE);
			PageJumpModels.GeneralActivitys(SquaresUrlActivity.this,JoinExerciseActivity.class);
		}else{
			returntype=1;
			initSocialSDK();
            initPlatformMap();
            mController.dismissShareBoard();
            // Index 2 in the label array of post is 朋友圈, which initPlatformMap maps to
            // WEIXIN_CIRCLE.
            post(2);
		}
		
	}

	@OnClick(R.id.btn_piccard)
	public void MyPrizesOnclick(View v) {
		incl_squareurl_footer.setVisibility(View.GONE);
		if(btn_piccard.getText().toString().equals("我的奖品")){
			incl_squareurl_footer.setVisibility(View.GONE);
			PageJumpModels.GeneralActivitys(SquaresUrlActivity.this,MyPrizesUrlActivity.class);
		}else{
			returntype=1;
			initSocialSDK();
            initPlatformMap();
            mController.dismissShareBoard();
            // Index 1 in the label array of post is 微信好友, which maps to WEIXIN.
            post(1);
		}
	}

	private void post(int index) {
		// The labels must match the keys in initPlatformMap; an index outside 0 to 4 throws
		// ArrayIndexOutOfBoundsException.
		CharSequence[] items = {"新浪微博","微信好友","朋友圈","qq好友","qq空间" };
		SHARE_MEDIA platform = mPlatformsMap.get(items[index]);
		mController.postShare(this, platform, mShareListener);
	}

	/**
	 * Both callbacks are empty, so a share's outcome causes no change on this screen.
	 */
	SocializeListeners.SnsPostListener mShareListener = new SocializeListeners.SnsPostListener() {

		@Override
		public void onStart() {
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int eCode,SocializeEntity entity) {
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
	}
	@OnClick(R.id.tv_topok)
	public void MoreOnclick(View v) {
		// Only the top-right text decides the footer mode; it reads 分享 after a link was opened, or
		// after back returns to one link deep.
		if(tv_topok.getText().toString().equals("分享")){
			btn_picphone.setText("分享到朋友圈");
			btn_piccard.setText("分享到微信好友");
		}else{
			btn_picphone.setText("我参与的活动");
			btn_piccard.setText("我的奖品");
		}
		incl_squareurl_footer.setVisibility(View.VISIBLE);
	}
	/**
	 * 监听返回
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// getCurrentIndex is read from a copy taken before goBack. Index 1 means returning to the
		// first page, so the label becomes 更多. Index 2 means one link deep, so it becomes 分享.
		// Other depths keep the current label. Back with no history finishes the screen; other keys
		// go to the framework.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWeb.canGoBack()
				) {
			WebBackForwardList mWebBackForwardList = mWeb.copyBackForwardList();
			mWeb.goBack();
			if(mWebBackForwardList.getCurrentIndex()==1){
				tv_topok.setText("更多");
			}else if(mWebBackForwardList.getCurrentIndex()==2){
				tv_topok.setText("分享");
			}
		} else {
			if (keyCode == KeyEvent.KEYCODE_BACK) finish();
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

    @OnClick(R.id.rel_topexit)
    public void Exits(View v) {
        // Leaves through the application's exitWeb instead of calling finish here.
        MyApplication.getInstance().exitWeb();
    }
}
