/*
 * Shows the user's joined activities in a WebView and lets the user share a chosen activity to
 * Weixin friends or the Weixin circle. The start URL comes from the "userurl" preference
 * "myActivity", and the session values uuid, uid and gsid are appended to it. Each intercepted
 * link is loaded in place. When the link's path is long enough, one segment is taken as the
 * activity id, stored, and passed to InitPost. InitPost fetches that activity's share data into
 * the imageUrl, title, link and content fields, and reveals the share button only on success. The
 * footer buttons configure the social SDK from those fields and post to the chosen platform, and
 * the activity finishes when a share completes.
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

public class JoinExerciseActivity extends BaseActivity {
	private WebView mWeb;
	HandCodesControl handCodesControl = new HandCodesControl();
	String myActivityUrl = "";
	@ViewInject(R.id.rel_topexit)
	private RelativeLayout iv_topexit;
	@ViewInject(R.id.tv_topok)
	private TextView tv_topok;
	@ViewInject(R.id.tv_toptxt)
	private TextView tv_toptxt;
	@ViewInject(R.id.incl_squareurl_footer)
	private View incl_squareurl_footer;
	@ViewInject(R.id.btn_picphone)
	private Button btn_picphone;
	@ViewInject(R.id.btn_piccard)
	private Button btn_piccard;
	@ViewInject(R.id.btn_picexit)
	private Button btn_picexit;
	/**
	 * Share controller obtained under the "myshare" key; initSocialSDK configures it and post
	 * sends through it.
	 */
	UMSocialService mController = UMServiceFactory.getUMSocialService("myshare");
	/**
	 * Filled by initPlatformMap, mapping display labels to SHARE_MEDIA values; post looks up
	 * platforms here by label.
	 */
	Map<String, SHARE_MEDIA> mPlatformsMap = new HashMap<String, SHARE_MEDIA>();
	/**
	 * The four share fields stay empty until InitPost succeeds for the current activity;
	 * setWXShareContent copies whatever they hold at that moment.
	 */
	String imageUrl = "";
	String title = "";
	String content = "";
	String link = "";
	int returntype = 0;
	/**
	 * Reset to "" on every normal navigation, so a page without an id never reuses the previous
	 * one.
	 */
	String activityId = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_square_url);
		ScreenAdaptationV_H.ScreenAdaptation(JoinExerciseActivity.this, R.id.ll_squareurl);
		ViewUtils.inject(JoinExerciseActivity.this);
		MyApplication.getInstance().addWebActivity(JoinExerciseActivity.this);

		// 默认隐藏
		tv_topok.setVisibility(View.GONE);
		tv_toptxt.setText("我参与的活动");
		incl_squareurl_footer.setVisibility(View.GONE);
		// The button reads as share but stays hidden until InitPost has loaded share data.
		tv_topok.setText("分享");
		btn_picphone.setText("分享到朋友圈");
		btn_piccard.setText("分享到微信好友");
		SharedPreferences sp = getSharedPreferences("userurl", MODE_PRIVATE);
		myActivityUrl = sp.getString("myActivity", "");
		mWeb = (WebView) findViewById(R.id.web);
		WebSettings mWebSettings = mWeb.getSettings();
		// 启用JavaScript
		mWeb.getSettings().setJavaScriptEnabled(true);
		// 不使用缓存
		mWeb.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// 隐藏缩放图标
		mWeb.getSettings().setBuiltInZoomControls(false);
		mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		// 支持缩放
		mWeb.getSettings().setSupportZoom(true);
		mWeb.getSettings().setSupportMultipleWindows(true);
		mWeb.setVerticalScrollBarEnabled(true);
		mWeb.setHorizontalScrollBarEnabled(true);
		mWeb.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		mWeb.setWebViewClient(new WebViewClient() {
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				view.loadUrl("about:blank");
			}

			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				tv_topok.setText("分享");
				// The button stays visible only for mailto, geo and tel links; normal loads hide
				// it again below.
				tv_topok.setVisibility(View.VISIBLE);
				if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					// The external app is started only if one can handle the intent, so no
					// exception is thrown when none is installed.
					if (intent.resolveActivity(getPackageManager()) != null) startActivity(intent);
				} else {
					tv_topok.setVisibility(View.GONE);
					activityId = "";
					view.loadUrl(url);
					System.out.println("url" + url);
					// 链接路径的第8段为活动id
					String[] strs = url.split("/");
					if (strs.length > 7) {
						activityId = strs[7];
						SharePreModel.BaseSharActivityId(JoinExerciseActivity.this, activityId);
						try {
							InitPost(JoinExerciseActivity.this);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				// Returns true in both branches, so the WebView never navigates on its own;
				// loading only happens through view.loadUrl above.
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				System.out.println("url" + url);
				// The top title follows the loaded page's title rather than the fixed text set in
				// onCreate.
				tv_toptxt.setText(view.getTitle());
				super.onPageFinished(view, url);
			}
		});

		// The query starts with "?&" and then carries the session's uuid, uid and gsid.
		mWeb.loadUrl(myActivityUrl + "?&uuid=" + ValidStatic.uuid + "&uid=" + ValidStatic.uid + "&gsid=" + ValidStatic.gsid);
	}

	/**
	 * Registers two handlers with the same app id and secret: one for friends, and one with
	 * setToCircle(true) for the circle.
	 */
	public void addWXPlatform(Context _context) {
		String appId = "YOUR_WEIXIN_APP_ID";
		String appSecret = "YOUR_WEIXIN_APP_SECRET";
		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(_context, appId, appSecret);
		wxHandler.addToSocialSDK();

		// 支持微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(_context, appId, appSecret);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
	}

	/**
	 * Builds both the friends content and the circle content from the same fields; the image is
	 * made from imageUrl as a URL.
	 */
	public void setWXShareContent(Context _context) {
		UMImage urlImage = new UMImage(_context, imageUrl);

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
	 * Order matters: the platform handlers and the content are set before the platform list and
	 * openShare. The callers dismiss the board right after this and post directly.
	 */
	private void initSocialSDK() {
		addWXPlatform(JoinExerciseActivity.this);
		setWXShareContent(JoinExerciseActivity.this);
		mController.getConfig().setPlatforms(SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE);
		// 关闭自带的完成toast
		mController.getConfig().closeToast();
		mController.openShare(this, false);
	}

	/**
	 * Keys must match the labels in post exactly; a mismatch makes the lookup return null.
	 */
	private void initPlatformMap() {
		mPlatformsMap.put("新浪微博", SHARE_MEDIA.SINA);
		mPlatformsMap.put("微信好友", SHARE_MEDIA.WEIXIN);
		mPlatformsMap.put("朋友圈", SHARE_MEDIA.WEIXIN_CIRCLE);
		mPlatformsMap.put("qq好友", SHARE_MEDIA.QQ);
		mPlatformsMap.put("qq空间", SHARE_MEDIA.QZONE);
	}

	/**
	 * 获取活动的分享信息
	 * 
	 * @throws Exception
	 */
	public void InitPost(Context con) throws Exception {
		// Uses whatever activityId the last intercepted link set.
		String Url = new InterFaceUrls().getSqureUrl(activityId);
		System.out.println(Url + "Url");
		HttpUntil.getJson(Url, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(JSONObject response) {
				JsonLogin comminfo;
				try {
					// A "ret" of 0 means success; any other value shows the server's "msg" as a
					// tip.
					if (response.getInt("ret") == 0) {
						comminfo = (JsonLogin) new JsonData().jsonToBean(response.toString(), JsonLogin.class);
						// Only the first image's thumbnail is used. An empty image list throws,
						// and the catch below then leaves the fields as they were and the button
						// hidden.
						imageUrl = comminfo.getData().getImgs().get(0).getThumbnailImg().getUrl();
						title = comminfo.getData().getTitle();
						link = comminfo.getData().getLink();
						content = comminfo.getData().getDesc();
						tv_topok.setVisibility(View.VISIBLE);
					}else{
						ShowTipsModel.showTips(R.drawable.ic_address_bg, "" + response.getString("msg"), JoinExerciseActivity.this);
					}
				} catch (Exception e) {

				}
			}

			@Override
			public void onFailure(Throwable error) {
				// Any network failure shows the time_outs string resource.
				ShowTipsModel.showTips(R.drawable.ic_address_bg, getString(R.string.time_outs), JoinExerciseActivity.this);
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("JoinExerciseActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!getSharedPreferences("WebUpdate", MODE_PRIVATE).getString("Update", "").equals("0")) {
			SharePreModel.BaseSharWebview(JoinExerciseActivity.this, "0");
			mWeb.reload();
		}
		MobclickAgent.onPageStart("JoinExerciseActivity");
		MobclickAgent.onResume(this);
	}

	/**
	 * 退出按钮
	 */
	@OnClick({R.id.tv_topexit, R.id.btn_picexit})
	public void PicExitOnclick(View v) {
		incl_squareurl_footer.setVisibility(View.GONE);
	}

	/**
	 * 更多
	 */
	@OnClick(R.id.iv_more)
	public void MoreOnclick(View v) {
		incl_squareurl_footer.setVisibility(View.VISIBLE);
	}

	/**
	 * 分享到朋友圈
	 */
	@OnClick(R.id.btn_picphone)
	public void ExerciseOnclick(View v) {
		incl_squareurl_footer.setVisibility(View.GONE);
		returntype = 1;
		initSocialSDK();
		initPlatformMap();
		mController.dismissShareBoard();
		// Index 2 is "朋友圈", which maps to WEIXIN_CIRCLE.
		post(2);
	}
    private void post(int i) {
        // The order of this array decides which platform each index passed in by the click
        // handlers selects.
        CharSequence[] items = new CharSequence[] { "新浪微博", "微信好友","朋友圈", "qq好友","qq空间" };
        String selectedPlatform = items[i].toString();
        SHARE_MEDIA platform = mPlatformsMap.get(selectedPlatform);
        mController.postShare(JoinExerciseActivity.this, platform,mShareListener);
    }
    /**
     * 分享到微信好友
     * @param v
     */
    @OnClick(R.id.btn_piccard)
	public void MyPrizesOnclick(View v){
	    returntype = 1;
		initSocialSDK();
		initPlatformMap();
		mController.dismissShareBoard();
		// Index 1 is "微信好友", which maps to WEIXIN.
		post(1);
	}
	
	SocializeListeners.SnsPostListener mShareListener = new SocializeListeners.SnsPostListener() {
		@Override
		public void onStart() {

		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
			// Closes the screen after any completed post, whatever eCode reports.
			finish();
		}
	};
	@OnClick(R.id.incl_squareurl_footer)
	public void FootViewsOnclick(View v) {
		incl_squareurl_footer.setVisibility(View.GONE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isKey = false;
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWeb.canGoBack()) {
			WebBackForwardList mWebBackForwardList = mWeb.copyBackForwardList();
			// Same rule as the template screen: stepping back from index 1 reaches the first page,
			// where the share button is hidden.
			if (mWebBackForwardList.getCurrentIndex() == 1) {
				tv_topok.setVisibility(View.GONE);
			} else {
				tv_topok.setVisibility(View.VISIBLE);
			}
			mWeb.goBack();
			return true;
		} else {
			if (keyCode == KeyEvent.KEYCODE_BACK) finish();
			isKey = super.onKeyDown(keyCode, event);
		}
		return isKey;
	}

	/**
	 * 退出页面
	 * 
	 * @param v
	 */
	@OnClick(R.id.rel_back)
	public void Exits(View v) {
		// Closes through the application's exitWeb instead of calling finish() on this activity.
		MyApplication.getInstance().exitWeb();
	}

}
