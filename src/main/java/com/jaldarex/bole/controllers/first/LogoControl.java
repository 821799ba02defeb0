/*
 * Signs a merchant in by phone number and a texted code. GetCodesPost asks the server to send a
 * code. When the server accepts, LoginInitBut swaps the get-code button for the countdown button
 * and enables the login button. ValiPhone and ValiPhoneCodes check the input and show a tip on
 * each rejection. LogoPost sends the phone and code, and the reply picks one of two paths: a
 * merchant with an empty category, address, phone or name goes to MerchInfoActivity, and any other
 * merchant has its profile saved by PostLogoMess before MainActivity opens. Each path dismisses
 * the shared DialogProgress and finishes the current screen, so con must be an Activity.
 */
package com.jaldarex.bole.controllers.first;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.jaldarex.bole.MainActivity;
import com.jaldarex.bole.R;
import com.jaldarex.bole.controllers.entity.first.JsonLogin;
import com.jaldarex.bole.controllers.entity.first.merchantInfo;
import com.jaldarex.bole.models.first.LogoModels;
import com.jaldarex.bole.models.first.base.PageJumpModels;
import com.jaldarex.bole.models.first.base.SharePreModel;
import com.jaldarex.bole.models.first.base.ShowTipsModel;
import com.jaldarex.bole.models.utils.json.HttpUntil;
import com.jaldarex.bole.models.utils.json.JsonData;
import com.jaldarex.bole.models.utils.protocol.InterFaceUrls;
import com.jaldarex.bole.models.utils.statics.ValidStatic;
import com.jaldarex.bole.models.utils.view.ClearEditTextView;
import com.jaldarex.bole.models.utils.view.codes.CodeButton;
import com.jaldarex.bole.models.utils.view.dialogs.DialogProgress;
import com.jaldarex.bole.view.first.MerchInfoActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/** 验证码登录
* @ClassName: LogoControl 
*/
public class LogoControl implements LogoModels {
	
	/* (non-Javadoc)
	 * @see com.jaldarex.bole.models.first.LogoModels#GetCodesPost(com.jaldarex.bole.models.utils.view.codes.CodeButton, android.widget.Button, android.widget.Button, com.jaldarex.bole.models.utils.view.ClearEditTextView, android.widget.EditText, android.widget.TextView, android.content.Context, java.lang.String)
	 */
	@Override
	public void GetCodesPost(final CodeButton btn_logo_timeout,
			final Button btn_logo_getcodes, final Button btn_logo_logo,
			final ClearEditTextView tv_logo_phone, final EditText tv_logo_codes,
			final TextView tv_logo_noget, final Context con , final String type) throws Exception {
		// The phone is sent as mob, and the caller's type is sent as captchaType. The type field
		// is always the fixed value merchantLogin.
		RequestParams params = new RequestParams();
		params.put("mob", tv_logo_phone.getText().toString());
		params.put("captchaType", type);
		params.put("type", "merchantLogin");

		String Url = new InterFaceUrls().getPost("system/logincaptcha?");

		try {
			// The request runs asynchronously, so this method returns before either callback has
			// run.
			HttpUntil.getpost(Url, params, new JsonHttpResponseHandler() {


				// Dismisses the progress dialog and shows the time-out tip. onSuccess also routes
				// its own parse errors here.
				public void onFailure(Throwable error) {
					DialogProgress.getInstance().unRegistDialogProgress();
					ShowTipsModel.showTips(R.drawable.ic_address_bg,
							con.getString(R.string.time_outs), con);
				}

				@Override
				public void onSuccess(JSONObject response) {
					System.out.println(response + "response");
					try {
						// A ret of 0 means the code was sent. Any other ret shows the server's msg
						// text as a tip and leaves the buttons unchanged.
						if (response.getInt("ret") == 0) {

							JsonLogin comminfo = (JsonLogin) new JsonData().jsonToBean(
									response.toString(), JsonLogin.class);
							System.out.println("comminfo"
									+ comminfo.getData().getCaptcha());
							type.equals("sms");
							LoginInitBut(btn_logo_timeout,
									btn_logo_getcodes, btn_logo_logo,
									tv_logo_phone, tv_logo_codes,
									tv_logo_noget, con);
						} else {
							ShowTipsModel.showTips(R.drawable.ic_address_bg,
									"" + response.getString("msg"),
									con);
						}
						// Runs after both branches, so the progress dialog closes whether or not
						// the code was sent.
						DialogProgress.getInstance().unRegistDialogProgress();
					} catch (Exception e) {
						onFailure(e);
					}
				}
			});
		} catch (Exception e) {

		}
	}
	
	
	
	/**
	 * 登录初始换
	 * @param btn_logo_timeout
	 * @param btn_logo_getcodes
	 * @param btn_logo_logo
	 * @param tv_logo_phone
	 * @param tv_logo_codes
	 * @param tv_logo_noget
	 */
	private void LoginInitBut(final CodeButton btn_logo_timeout,
			final Button btn_logo_getcodes, final Button btn_logo_logo,
			final ClearEditTextView tv_logo_phone, final EditText tv_logo_codes,
			final TextView tv_logo_noget, final Context con) {
		// The countdown button takes the place of the get-code button while the countdown runs.
		btn_logo_timeout.setVisibility(View.VISIBLE);
		btn_logo_getcodes.setVisibility(View.GONE);
		btn_logo_timeout.StartTime(60);// 开始计时
		
		tv_logo_codes.setFocusable(true);
		//请求焦点
		InputMethodManager imm = (InputMethodManager) tv_logo_codes
		.getContext()
		.getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard's state, showing it if it is hidden.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		// The login button is enabled here, only after a code has been requested.
		btn_logo_logo.setBackgroundResource(R.drawable.sel_loginins);
		btn_logo_logo.setEnabled(true);
	}
	
	
	

	/* (non-Javadoc)
	 * @see com.jaldarex.bole.models.first.LogoModels#TimeOutPost(com.jaldarex.bole.models.utils.view.codes.CodeButton, android.widget.Button, android.widget.Button, com.jaldarex.bole.models.utils.view.ClearEditTextView, android.widget.EditText, android.widget.TextView, android.content.Context)
	 */
	@Override
	public void TimeOutPost(CodeButton btn_logo_timeout, Button btn_logo_getcodes,
			Button btn_logo_logo, ClearEditTextView tv_logo_phone,
			EditText tv_logo_codes, TextView tv_logo_noget, Context con) throws Exception{
		
	}

	/* (non-Javadoc)
	 * @see com.jaldarex.bole.models.first.LogoModels#ValiPhoneCodes(com.jaldarex.bole.models.utils.view.ClearEditTextView, android.widget.EditText, android.content.Context)
	 */
	@Override
	public boolean ValiPhoneCodes(ClearEditTextView tv_logo_phone,
			EditText tv_logo_codes, Context con) throws Exception {
		
		// The two length bounds together require exactly 11 characters. Any other length,
		// including empty, shows the 11-digit tip and returns false.
		if (tv_logo_phone.getText().toString().length() >= 11
				&& tv_logo_phone.getText().toString().length() <= 11
				&& tv_logo_phone.getText().length() != 0) {

			// Only the first character is parsed. A number such as 23800000000 is rejected as
			// invalid. A first character that is not a digit makes parseInt throw, and the
			// exception goes to the caller.
			if (Integer.parseInt(tv_logo_phone.getText().toString()
					.subSequence(0, 1).toString()) != 1
					&& tv_logo_phone.getText().toString().length() == 11) {
				ShowTipsModel.showTips(R.drawable.ic_address_bg, "该手机号码无效",
						con);
				return false;
			}
		} else {
			ShowTipsModel.showTips(R.drawable.ic_address_bg, "请输入正确的11位手机号码",
					con);
			return false;
		}
		// The code is checked only after the phone passes, and it must be exactly 4 characters.
		// For example, 123 fails with the 4-digit tip.
		if (tv_logo_codes.getText().toString().length() >= 4
				&& tv_logo_codes.getText().toString().length() <= 4
				&& tv_logo_codes.getText().length() != 0) {
			return true;
		} else {
			ShowTipsModel
					.showTips(R.drawable.ic_address_bg, "请输入4位数的验证码",
							con);
			return false;
		}
	}

	/* (non-Javadoc)
	 * @see com.jaldarex.bole.models.first.LogoModels#ValiPhone(com.jaldarex.bole.models.utils.view.ClearEditTextView, android.content.Context)
	 */
	@Override
	public boolean ValiPhone(ClearEditTextView tv_logo_phone, Context con)
			throws Exception {
		// Applies the same 11-character, leading-1 rule as ValiPhoneCodes but does not check the
		// code. It returns true only when both tests pass.
		if (tv_logo_phone.getText().toString().length() >= 11
				&& tv_logo_phone.getText().toString().length() <= 11
				&& tv_logo_phone.getText().length() != 0) {
			if (Integer.parseInt(tv_logo_phone.getText().toString()
					.subSequence(0, 1).toString()) != 1
					&& tv_logo_phone.getText().toString().length() == 11) {
				ShowTipsModel.showTips(R.drawable.ic_address_bg, "该手机号码无效",
						con);
				return false;
			} else {
				return true;
			}
		} else {
			ShowTipsModel.showTips(R.drawable.ic_address_bg, "请输入正确的11位手机号码",
					con);
			return false;
		}
	}

	
	
	
	/**
	 * Flattens the merchant's region arrays and WeChat QR image from the raw JSON. It then stores
	 * everything through BaseSharLogo, closes the progress dialog, opens MainActivity and finishes
	 * the current screen.
	 */
	private void PostLogoMess(JSONObject response,final merchantInfo merchant,final JsonLogin comminfo,
			final ClearEditTextView tv_logo_phone, final EditText tv_logo_codes,final Context con) {
		String regionIds = "";
		
		String regionname = "";
		String regionprovice = "";
		String regioncity = "";
		String regionarea = "";

		try {
			JSONObject merchantJson = new JSONObject(response.getJSONObject("data").getJSONObject(
					"merchantInfo").toString());
			JSONArray regionIdArray = merchantJson.getJSONArray("regionIds");
			// Each pass assigns the same value, so regionIds ends up as the last element when the
			// array has 1 to 3 entries. For example, ids [p, c, a] give a. A longer array leaves
			// regionIds empty.
			for (int i = 0; i < regionIdArray.length(); i++) {
				if (regionIdArray.length() == 1) {
					regionIds = regionIdArray.getString(0);
				}
				if (regionIdArray.length() == 2) {
					regionIds = regionIdArray.getString(1);
				}
				if (regionIdArray.length() == 3) {
					regionIds = regionIdArray.getString(2);
				}
			}

			JSONArray regionNameArray = merchantJson.getJSONArray("regionName");
			// For names [Prov, City, Area], regionname becomes ProvCityArea and the three parts
			// fill province, city and area. With 2 names the area stays empty.
			for (int i = 0; i < regionNameArray.length(); i++) {

				if (regionNameArray.length() == 1) {
					regionname = regionNameArray.getString(0);
					regionprovice = regionNameArray.getString(0);
				}

				if (regionNameArray.length() == 2) {
					regionname = regionNameArray.getString(0)
							+ regionNameArray.getString(1);
					regionprovice = regionNameArray.getString(0);
					regioncity = regionNameArray.getString(1);
				}

				if (regionNameArray.length() == 3) {
					regionname = regionNameArray.getString(0)
							+ regionNameArray.getString(1)
							+ regionNameArray.getString(2);
					regionprovice = regionNameArray.getString(0);
					regioncity = regionNameArray.getString(1);
					regionarea = regionNameArray.getString(2);
				}
			}

			
			// A missing wechatQrcode object throws here and sends control to the catch. That path
			// saves empty QR values but keeps any region values already parsed.
			String weixinimgId = response
					.getJSONObject("data")
					.getJSONObject("merchantInfo")
					.getJSONObject("wechatQrcode").getString("imgId");

			String weixinimgUrl = response
					.getJSONObject("data")
					.getJSONObject("merchantInfo")
					.getJSONObject("wechatQrcode")
					.getJSONObject("middleImg").getString("url");

			SharePreModel.BaseSharLogo(comminfo.getData().getMerchantInfo()
					.getUserId(), comminfo.getData().getGsid(), tv_logo_phone
					.getText().toString(), con, merchant.getAvatar()
					.getMiddleImg().getUrl(), merchant.getName(), regionname,
					regionIds, merchant.getAddress(), merchant.getTel(),
					merchant.getWechat(), merchant.getCategory(), merchant.getAvatar()
							.getImgId(), weixinimgId, weixinimgUrl,
					 regionprovice, regioncity,
					regionarea,comminfo.getData().getMerchantInfo().getLongtitude(),
					comminfo.getData().getMerchantInfo().getLatitude());
		} catch (Exception e) {
			// Fallback save. Region values keep whatever was parsed before the exception. merchant
			// is the same merchantInfo object that comminfo holds, so the coordinates match the
			// main path.
			SharePreModel.BaseSharLogo(comminfo.getData().getMerchantInfo()
					.getUserId(), comminfo.getData().getGsid(), tv_logo_phone
					.getText().toString(), con, merchant.getAvatar()
					.getMiddleImg().getUrl(), merchant.getName(), regionname,
					regionIds, merchant.getAddress(), merchant.getTel(),
					merchant.getWechat(), merchant.getCategory(), merchant.getAvatar()
							.getImgId(), "", "", regionprovice, regioncity,
					regionarea,merchant.getLongtitude(),
					merchant.getLatitude());
		}

		
		// Both the normal save and the fallback save reach this navigation.
		DialogProgress.getInstance().unRegistDialogProgress();
		PageJumpModels.GeneralActivitys(con, MainActivity.class);
		((Activity) con).finish();
	}
	
	
	
	/* (non-Javadoc)
	 * com.jaldarex.bole.models.first.LogoModels#LogoPost(
	 * com.jaldarex.bole.models.utils.view.ClearEditTextView,
	 * android.widget.EditText, android.content.Context)
	 */
	@Override
	public boolean LogoPost(final ClearEditTextView tv_logo_phone,
			final EditText tv_logo_codes, final Context con) throws Exception {

		// mob carries the phone text and captcha carries the code text, both sent as typed.
		RequestParams params = new RequestParams();
		params.put("mob", tv_logo_phone.getText().toString());
		params.put("captcha", tv_logo_codes.getText().toString());
		
		try {
			
			String Url = new InterFaceUrls()
			.getPost("merchant/login?");
			// The reply is handled asynchronously. Navigation and tips happen in the callbacks,
			// not through the return value.
			HttpUntil.getpost(Url, params,
					new JsonHttpResponseHandler() {

						
						// Closes the progress dialog and shows the time-out tip. Exceptions thrown
						// inside onSuccess are passed here as well.
						public void onFailure(Throwable error) {
							DialogProgress.getInstance()
							.unRegistDialogProgress();
							ShowTipsModel.showTips(R.drawable.ic_address_bg,
									con.getString(R.string.time_outs),
									con);
							
						}

						@Override
						public void onSuccess(JSONObject response) {
							System.out.println(response+"response");
							try {
								if(response.getInt("ret")==0){
									
									JsonLogin comminfo = (JsonLogin) new JsonData().jsonToBean(
											response.toString(), JsonLogin.class);
									
									
									merchantInfo merchant = comminfo.getData().getMerchantInfo();
									
									// If any one of the category, address, phone or name fields is
									// empty, the profile counts as incomplete. For example, a
									// blank address alone is enough.
									if(merchant.getCategory().length()==0||merchant.getAddress().length()==0||
											merchant.getTel().length()==0||merchant.getName().length()==0){
										
										
										// Saves only the user id, gsid and phone, and passes empty
										// strings for every profile field.
										SharePreModel.BaseSharLogo(comminfo.getData().getMerchantInfo().getUserId(),comminfo.getData().getGsid(), tv_logo_phone.getText().toString(), con,"","", "", "", "", "", "", "", "", "", "", "", "", "","","");

										SharePreModel.BaseSharPhone(tv_logo_phone
												.getText().toString(), con);
										
										
										// Fills the static session values from stored preferences
										// and the reply, for later screens to read.
										ValidStatic.uuid = SharePreModel.getUUid(con);
										ValidStatic.gsid = comminfo.getData().getGsid();
										ValidStatic.uid = comminfo.getData().getMerchantInfo().getUserId();
											
										DialogProgress.getInstance().unRegistDialogProgress();
										// Opens the profile screen with type set to 0 and finishes
										// the login screen.
										PageJumpModels.ParmentGeneralActivitys(
												con, MerchInfoActivity.class,"type","0");
										
										((Activity) con).finish();
										
										
									}else{
										SharePreModel.BaseSharPhone(tv_logo_phone
												.getText().toString(), con);
										
										// PostLogoMess closes the progress dialog on this path.
										PostLogoMess(response,merchant,comminfo, tv_logo_phone, tv_logo_codes, con);
									}
									
									
								}else{
									// A non-zero ret closes the dialog and shows the server's msg
									// text, and the user stays on this screen.
									DialogProgress.getInstance()
									.unRegistDialogProgress();
									ShowTipsModel.showTips(R.drawable.ic_address_bg, ""+response.getString("msg"), con);
									}
							} catch (Exception e) {
								onFailure(e);
							}
						}
					});
			// Returns false as soon as the request is queued. The value does not report whether
			// the login worked.
			return false;
		} catch (Exception e) {
			// Shows this tip and returns false only when building or sending the request throws
			// synchronously.
			ShowTipsModel.showTips(R.drawable.ic_address_bg, "ExceptionExceptionException", con);
			return false;
		}
		
		
	}

}
