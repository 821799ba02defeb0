/*
 * Receives the WeChat SDK's reply after a share or other request and closes itself. onCreate reads
 * ActivityId from the "WebActivityUrl" preferences, creates and registers the API object, and
 * passes the launching intent to handleIntent, which calls back into onResp. A successful reply
 * triggers a request to the activity forward URL; once it is answered, the screen finishes. Any
 * other reply finishes the screen at once.
 */
package com.jaldarex.bole.wxapi;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.weixin.view.WXCallbackActivity;
import com.jaldarex.bole.R;
import com.jaldarex.bole.models.first.base.SharePreModel;
import com.jaldarex.bole.models.utils.json.HttpUntil;
import com.jaldarex.bole.models.utils.protocol.InterFaceUrls;

import org.json.JSONObject;

public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler {
	private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
	private IWXAPI api; 
	private Button checkBtn, launchBtn, regBtn, gotoBtn;
	int IfSuccess = 0;
	String ActivityId = "";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.entry);
		// Reset on every creation so that a success from an earlier instance cannot stop onResp
		// from finishing this one.
		IfSuccess = 0;	 
		SharedPreferences shares = this.getSharedPreferences("WebActivityUrl" ,Context.MODE_PRIVATE);
		ActivityId = shares.getString("ActivityId", "");
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		api.registerApp("YOUR_WECHAT_APP_ID");
		// Must run last, after ActivityId is loaded, because the reply handled here reads
		// ActivityId in onResp.
		api.handleIntent(getIntent(), this);
	}
	
	@Override
	public void onResp(BaseResp resp) {
		// Only ERR_OK keeps the activity open. It then closes once the forward request is answered,
		// and any other code closes it below.
		switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK: {
				IfSuccess = 1;
				// Forward URL is built from the ActivityId read in onCreate.
				String Url = new InterFaceUrls().getActivityForward(ActivityId);
				HttpUntil.getJson(Url, new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(JSONObject response) {
						try{
							// Stores "1" through SharePreModel before closing; if that throws, the
							// catch still finishes, so the screen never stays open after the
							// forward reply.
							SharePreModel.BaseSharWebview(WXEntryActivity.this ,"1" );
							WXEntryActivity.this.finish();
						}catch(Exception e){
							WXEntryActivity.this.finish();
						}
					}
					@Override
					public void onFailure(Throwable error) {
						// A failed forward request also closes the screen, without storing
						// anything.
						WXEntryActivity.this.finish();
					}
				});
			}
			break;
		}
		if(IfSuccess != 1){
			finish();
		}
	}
}
