/*
 * Shows a web page of prize image templates in a WebView and saves images the user picks to the
 * gallery. The page URL is read from the "userurl" preferences under "prizeImagesDownloadUrl". Any
 * link the page tries to open is caught, and the text after its first colon is handed to
 * ImageDownloadTask. That task shows a progress dialog, downloads and decodes the bitmap off the
 * UI thread, then dismisses the dialog and reports the result. The back key steps through the
 * WebView history before closing the screen, and onResume reloads the page while the "WebUpdate"
 * flag is not "0".
 */
package com.jaldarex.bole.view.first;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.jaldarex.bole.R;
import com.jaldarex.bole.controllers.first.HandCodesControl;
import com.jaldarex.bole.models.first.base.BaseActivity;
import com.jaldarex.bole.models.first.base.SharePreModel;
import com.jaldarex.bole.models.first.base.ShowTipsModel;
import com.jaldarex.bole.models.utils.application.MyApplication;
import com.jaldarex.bole.models.utils.images.ScannerUtils;
import com.jaldarex.bole.models.utils.view.dialogs.DialogProgress;
import com.tellalin.android.screen.ScreenAdaptationV_H;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

//奖品图片模板
public class ImageModelsActivity extends BaseActivity {
	/**
	 * Created in onCreate; onResume and onKeyDown both dereference it, so they rely on onCreate
	 * having run first.
	 */
	private WebView mWeb;
	HandCodesControl handCodesControl = new HandCodesControl();
	/**
	 * Stays empty if no URL was ever stored, because the preference lookup defaults to "".
	 */
	String prizeImagesUrl = "";
	@ViewInject(R.id.rel_topexit)
	private RelativeLayout iv_topexit;
	@ViewInject(R.id.tv_topok)
	private TextView tv_topok;
	@ViewInject(R.id.tv_toptxt)
	private TextView tv_toptxt;
	/**
	 * Footer menu panel: MoreOnclick shows it, and tapping the exit button or the panel itself
	 * hides it.
	 */
	@ViewInject(R.id.incl_squareurl_footer)
	private View incl_squareurl_footer;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_imagemodes);
		ScreenAdaptationV_H.ScreenAdaptation(ImageModelsActivity.this, R.id.ll_squareurl);
		// Must run after setContentView, so the annotated fields can be found in the inflated
		// layout; the setVisibility calls below would otherwise hit null fields.
		ViewUtils.inject(ImageModelsActivity.this);
		MyApplication.getInstance().addWebActivity(ImageModelsActivity.this);
		
		//默认隐藏
		tv_topok.setVisibility(View.GONE);
		tv_toptxt.setText("奖品图片模板");
		incl_squareurl_footer.setVisibility(View.GONE);
		//默认隐藏
		tv_topok.setVisibility(View.GONE);
		SharedPreferences sp = getSharedPreferences("userurl", MODE_PRIVATE);
		prizeImagesUrl = sp.getString("prizeImagesDownloadUrl", "");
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
		// Navigation inside the page never changes the page; links are turned into image
		// downloads.
		mWeb.setWebViewClient(new WebViewClient() {
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// A failed load is replaced with a blank page, so the WebView's own error page is
				// never shown.
				view.loadUrl("about:blank");
			}

			// 链接中冒号之后的部分作为图片地址下载
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				String imageUrl = url.substring(url.indexOf(":") + 1, url.length());
				new ImageDownloadTask().execute(imageUrl);
				// Returning true stops the WebView from following the link, so the template page
				// stays on screen.
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
		});

		mWeb.loadUrl(prizeImagesUrl);
	}

	/**
	 * Runs on the activity's thread for onPreExecute and onPostExecute, and on a background thread
	 * for doInBackground; one task is started per intercepted link.
	 */
	public class ImageDownloadTask extends AsyncTask<String, Void, Bitmap> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			DialogProgress.getInstance().registDialogProgress(ImageModelsActivity.this);
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			HttpClient httpclient = new DefaultHttpClient();
			// specify the get request
			HttpGet httpget = new HttpGet(params[0]);
			HttpResponse response;
			Bitmap bitmap = null;
			try {
				response = httpclient.execute(httpget);
				// Any status other than 200 leaves bitmap null. decodeByteArray also returns null
				// for bytes it cannot decode, so both cases end as a failure in onPostExecute.
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					HttpEntity entity = response.getEntity();
					byte[] bytes = EntityUtils.toByteArray(entity);
					bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
				}
			} catch (Exception e) {
				// After an exception the method still returns null, so onPostExecute then also
				// runs with a null result.
				DialogProgress.getInstance().unRegistDialogProgress();
				ShowTipsModel.showTips(R.drawable.ic_address_bg, "图片下载失败", ImageModelsActivity.this);
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			// Dismissed before the result is checked, so the dialog closes on success and on
			// failure alike.
			DialogProgress.getInstance().unRegistDialogProgress();
			if (result == null) {
				ShowTipsModel.showTips(R.drawable.ic_address_bg, "图片下载失败", ImageModelsActivity.this);
			} else {
				ShowTipsModel.showTips(R.drawable.ic_address_bg, "图片下载成功", ImageModelsActivity.this);
				// The decoded bitmap is handed to ScannerUtils with the RECEIVER scanner type.
				ScannerUtils.saveImageToGallery(ImageModelsActivity.this, result, ScannerUtils.ScannerType.RECEIVER);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Ends the analytics page that onResume started under the same name.
		MobclickAgent.onPageEnd("ImageModelsActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads whenever the stored "Update" value is anything but "0", including when the key
		// is missing and "" is returned. SharePreModel.BaseSharWebview is called with "0" before
		// the reload.
		if (!getSharedPreferences("WebUpdate", MODE_PRIVATE).getString("Update", "").equals("0")) {
			SharePreModel.BaseSharWebview(ImageModelsActivity.this, "0");
			mWeb.reload();
		}
		MobclickAgent.onPageStart("ImageModelsActivity");
		MobclickAgent.onResume(this);
	}

	/**
	 * 退出按钮
	 */
	@OnClick(R.id.tv_topexit)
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

	@OnClick(R.id.incl_squareurl_footer)
	public void FootViewsOnclick(View v) {
		incl_squareurl_footer.setVisibility(View.GONE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isKey = false;
		// With history available, back moves one page back instead of leaving the screen.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWeb.canGoBack()) {
			WebBackForwardList mWebBackForwardList = mWeb.copyBackForwardList();
			// An index of 1 means the step back lands on the first page (index 0), so the top
			// button is hidden there and shown on any deeper page.
			if (mWebBackForwardList.getCurrentIndex() == 1) {
				tv_topok.setVisibility(View.GONE);
			} else {
				tv_topok.setVisibility(View.VISIBLE);

			}
			mWeb.goBack();
			return true;
		} else {
			// Back with no history closes the activity; other keys go straight to the default
			// handling.
			if (keyCode == KeyEvent.KEYCODE_BACK) finish();
			isKey = super.onKeyDown(keyCode, event);
		}
		return isKey;
	}
	
	/**
	 *退出页面
	 */
	@OnClick(R.id.rel_back)
	public void Exits(View view) {
		finish();
	}
}
