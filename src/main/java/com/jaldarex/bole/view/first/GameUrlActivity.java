/*
 * Shows a game preview page in a WebView: the address comes from the "previewLink" value read
 * through PageJumpModels, JavaScript is on, caching is off, and links open inside the same
 * WebView. The back key first moves back through the WebView history and only closes the activity
 * when there is nothing left to go back to.
 */
package com.jaldarex.bole.view.first;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.jaldarex.bole.R;
import com.jaldarex.bole.models.first.base.BaseActivity;
import com.jaldarex.bole.models.first.base.PageJumpModels;
import com.tellalin.android.screen.ScreenAdaptationV_H;

/**
 * 游戏预览：shows the game's preview page (extra "previewLink") in a WebView.
 */
public class GameUrlActivity extends BaseActivity {

	@ViewInject(R.id.tv_topok)
	private TextView tv_topok;
	@ViewInject(R.id.tv_toptxt)
	private TextView tv_toptxt;
	@ViewInject(R.id.web)
	private WebView web;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_game_url);
		ScreenAdaptationV_H.ScreenAdaptation(this, R.id.ll_gameurl);
		ViewUtils.inject(this);

		// The top bar's right-hand action is hidden; only the exit area and the title are used on
		// this screen.
		tv_topok.setVisibility(View.GONE);
		tv_toptxt.setText("游戏预览");
		web.getSettings().setJavaScriptEnabled(true);
		// No cache means every visit loads the preview again from the network.
		web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		web.getSettings().setSupportZoom(true);
		web.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the address here and returning true keeps navigation inside this WebView
				// instead of handing it to another app.
				view.loadUrl(url);
				return true;
			}
		});
		String previewLink = PageJumpModels.GetActivitysPartment(this, "previewLink");
		// A null or empty link leaves the WebView blank.
		if (previewLink != null && previewLink.length() != 0) {
			web.loadUrl(previewLink);
		}
	}

	@OnClick(R.id.rel_topexit)
	public void Exits(View view) {
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key first steps back through the pages opened inside the game.
		if (keyCode == KeyEvent.KEYCODE_BACK && web.canGoBack()) {
			web.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("GameUrlActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("GameUrlActivity");
		MobclickAgent.onResume(this);
	}
}
