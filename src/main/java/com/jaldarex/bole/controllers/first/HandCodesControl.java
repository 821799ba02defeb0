/*
 * Sends a code typed by the user to the prize validation endpoint and opens one of two result
 * pages. The request carries the gsid, uid and uuid that ValidStatic holds at call time, which the
 * create-activity post methods store there. A reply with "ret" 0 opens the success page. Any other
 * value opens the failure page with the server's message. Each path closes the shared progress
 * dialog.
 */
package com.jaldarex.bole.controllers.first;

import android.content.Context;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.jaldarex.bole.controllers.entity.first.JsonLogin;
import com.jaldarex.bole.models.first.HandCodesModels;
import com.jaldarex.bole.models.first.base.PageJumpModels;
import com.jaldarex.bole.models.utils.json.HttpUntil;
import com.jaldarex.bole.models.utils.json.JsonData;
import com.jaldarex.bole.models.utils.protocol.InterFaceUrls;
import com.jaldarex.bole.models.utils.statics.ValidStatic;
import com.jaldarex.bole.models.utils.view.ClearEditTextView;
import com.jaldarex.bole.models.utils.view.dialogs.DialogProgress;
import com.jaldarex.bole.view.first.FailSuccessCodesActivity;
import com.jaldarex.bole.view.first.SuccessCodesActivity;

import org.json.JSONObject;

public class HandCodesControl implements HandCodesModels {

	@Override
	public void PostCodes(final Context con,String codes, ClearEditTextView tv_handcode_edit) throws Exception {
		RequestParams params=new RequestParams();
		// The code is sent as given; it is not trimmed or checked here.
		params.put("code", codes);
		//直接传入uuid
		params.put("gsid", ValidStatic.gsid);
		params.put("uid", ValidStatic.uid);
		params.put("uuid", ValidStatic.uuid);
		String Url=new InterFaceUrls().getPost("merchant/prizeValidate?");
		try {
			HttpUntil.getpost(Url,params,new JsonHttpResponseHandler() {
				@Override
				public void onFailure(Throwable arg0) {
					// A network failure only closes the dialog: no tip is shown and no page is
					// opened.
					DialogProgress.getInstance().unRegistDialogProgress();
				}
				@Override
				public void onSuccess(JSONObject response) {
					try {
						if (response.getInt("ret")==0) {
							JsonLogin comminfo=(JsonLogin) new JsonData().jsonToBean(response.toString(), JsonLogin.class);
							// Opens the success page with the first image's thumbnail and the
							// prize name. A reply without an image, or one that cannot be read, ends
							// in the catch, which closes the dialog as a failure does.
							PageJumpModels.ParmentGeneralActivitysResultTwo(con, SuccessCodesActivity.class, "img", comminfo.getData().getImgs().get(0).getThumbnailImg().getUrl(),"name", comminfo.getData().getName());
						}else {
							// Passes the server's message to the failure page under the key "ret".
							PageJumpModels.ParmentGeneralActivitysfor(con, FailSuccessCodesActivity.class, "ret", response.getString("msg"));
						}
						// Closes the dialog after either page has been opened.
						DialogProgress.getInstance().unRegistDialogProgress();
					} catch (Exception e) {
						onFailure(e);
					}
				}
			});
		} catch (Exception e) {
		}
	}
	

}
