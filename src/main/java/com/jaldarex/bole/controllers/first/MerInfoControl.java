/*
 * Submits a merchant profile form: it checks the fields, settles on coordinates, uploads up to two
 * images, posts the profile to the merchant edit endpoint, then caches the server's reply and
 * closes the screen. PostData validates the form and picks coordinates from the passed longitude,
 * a geocoder lookup of the address, or the passed latitude and longitude. postimages then uploads
 * the avatar file, the WeChat QR file, both or neither, and passes the resulting image ids to
 * postdatas. postdatas posts the form and, on success, hands the reply to PostShare. A shared
 * progress dialog is opened before network work and closed on each failure or refusal path and in
 * PostShare; InitDustLists separately fills the static category list from a config request.
 */
package com.jaldarex.bole.controllers.first;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.jaldarex.bole.MainActivity;
import com.jaldarex.bole.R;
import com.jaldarex.bole.models.first.MerInfoModels;
import com.jaldarex.bole.models.first.base.PageJumpModels;
import com.jaldarex.bole.models.first.base.SharePreModel;
import com.jaldarex.bole.models.first.base.ShowTipsModel;
import com.jaldarex.bole.models.utils.json.HttpUntil;
import com.jaldarex.bole.models.utils.protocol.InterFaceUrls;
import com.jaldarex.bole.models.utils.view.ClearEditTextView;
import com.jaldarex.bole.models.utils.view.dialogs.DialogProgress;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request data travels as parameters through PostData, postimages, postdatas and PostShare; the
 * fields below are written by InitDustLists, GetTags, PostData, MyHandler and MySearchListener.
 */
public class MerInfoControl implements MerInfoModels{
	/**
	 * Static, so every instance and caller shares one list; GetTags only appends, so each extra
	 * InitDustLists success adds the whole category set again.
	 */
	public static List<Map<String, Object>> listCategory = new ArrayList();
	int geti=0;
	/**
	 * MyHandler uses this as a once-only flag: it starts at 0, and the first qualifying message
	 * sets it to 1 so later messages post nothing.
	 */
	int TYPE=0;
	/**
	 * These get-prefixed fields are the arguments MyHandler passes to postimages when its message
	 * arrives.
	 */
	String getpath = "";
	String getregion = "";
	TextView gettv_merinfo_indust;
	String getImageid = "";
	String gettype = "";
	String getGetWeixinPath = "";
	String getGetWeixinId = "";
	Context gecon;
	ClearEditTextView gettv_merinfo_name;
	EditText gettv_merinfo_detailaddress;
	ClearEditTextView gettv_merinfo_servicephone;
	ClearEditTextView gettv_merinfo_weixin;
	TextView gettv_merinfo_address;
	int getPersonWeixinImage=0;
	/**
	 * Written in degrees by MySearchListener.onGetAddrResult.
	 */
	public double getsLongitude = 0;
	public double getsLatitude = 0;
	/**
	 * Holds the URL-encoded address last built for the geocoder query in PostData.
	 */
	String encodedAddress="";
	Map<String, Object> maptags = new HashMap<String, Object>();
	/**
	 * Requests the init config and, only when ret is 0, passes the reply to GetTags; parse errors
	 * and failed requests are swallowed, so listCategory simply stays as it was.
	 */
	@Override
	public void InitDustLists() throws Exception {
		String Url = new InterFaceUrls().getinitconfig();
		HttpUntil.getJson(Url, new JsonHttpResponseHandler() {
			public void onSuccess(JSONObject response) {
				try {
					if (response.getInt("ret") == 0) {
							GetTags(response);
					}
				} catch (Exception e) {

				}
			}

			public void onFailure(Throwable error, String content) {

			}
		});
	}

	/**
	 * Reads data.category as an array of strings and appends one map per entry under the key txt;
	 * for example ["a","b"] adds {txt=a} and {txt=b}. A parse error stops the loop and keeps the
	 * entries already added.
	 */
	private void GetTags(JSONObject response) {
		JSONObject resulttags;
		try {
			resulttags = new JSONObject(response.getJSONObject("data")
					.toString());
			JSONArray jsonArraytags = resulttags
					.getJSONArray("category");
			for (int i = 0; i < jsonArraytags.length(); i++) {
				// A fresh map per entry keeps list entries distinct; reusing one map would make
				// every entry show the last category.
				maptags = new HashMap<String, Object>();
				maptags.put("txt", jsonArraytags.getString(i));
				listCategory.add(maptags);
			}

		} catch (Exception e) {

		}
	}

	/**
	 * Picks one of four paths from whether path (avatar file) and GetWeixinPath (QR file) are
	 * empty, and every upload goes to the same upload URL with type set to avatar. With both empty
	 * no upload happens and postdatas gets the passed Imageid and GetWeixinId unchanged.
	 */
	public void postimages(final Context con, final  String path, final ClearEditTextView tv_merinfo_name,
			final TextView tv_merinfo_indust, final String region, final EditText tv_merinfo_detailaddress, final ClearEditTextView tv_merinfo_servicephone,
			final ClearEditTextView tv_merinfo_weixin, final String Imageid, final TextView tv_merinfo_address, final String type,final String GetWeixinPath,
			final String GetWeixinId, final double Latitude, final double Longitude) {
		// gsid and uid come from the usermessage preferences and are empty strings when they were
		// never stored.
		SharedPreferences preferences = con.getSharedPreferences("usermessage", Context.MODE_PRIVATE);
		final String uuid = SharePreModel.getUUid(con);
		final String gsid = preferences.getString("gsid", "");
		final String uid = preferences.getString("uid", "");
		System.out.println("Imageid"+Imageid);
		// Avatar only: the uploaded imgId replaces Imageid, while GetWeixinId passes through as
		// the QR id.
		if (GetWeixinPath.length() == 0 && path.length() != 0) {
			DialogProgress.getInstance().registDialogProgress(con);
		File myFile = new File(path);

		RequestParams params = new RequestParams();

		params.put("type", "avatar");
		params.put("gsid", gsid);
		params.put("uid", uid);
		params.put("uuid", uuid);
		try {
			// If the file is missing the exception is printed and the request is still sent, just
			// without FileData.
			params.put("FileData", myFile);
		} catch (FileNotFoundException e2) {

			e2.printStackTrace();
		}
		String Url = new InterFaceUrls().getUpload();
		try {
			HttpUntil.getpost(Url, params, new JsonHttpResponseHandler() {
				@Override
				public void onFailure(Throwable error) {
					// Every failure path closes the dialog before the timeout tip so the screen
					// does not stay blocked.
					DialogProgress.getInstance().unRegistDialogProgress();
					ShowTipsModel.showTips(R.drawable.ic_address_bg,
							con.getString(R.string.time_outs), con);
				}

				@SuppressWarnings("unused")
				public void onSuccess(JSONObject response) {

					try {
						if (response.getInt("ret") == 0) {
								String imageid = response.getJSONObject("data")
										.getString("imgId");
								postdatas(imageid, con, path, tv_merinfo_name,
										tv_merinfo_indust, region,
										tv_merinfo_detailaddress,
										tv_merinfo_servicephone,
										tv_merinfo_weixin, gsid, uid,
										tv_merinfo_address, type, GetWeixinId, Latitude, Longitude);
							}else{
								// A refused upload shows the server's msg and closes the dialog.
								ShowTipsModel.showTips(R.drawable.ic_address_bg, response.getString("msg")+ "", con);
								DialogProgress.getInstance().unRegistDialogProgress();
							}
					} catch (JSONException e) {
						e.printStackTrace();
						// A malformed reply is routed to onFailure so it ends the same way as a
						// network error.
						onFailure(e);
					}
				}

			});
		} catch (Exception e1) {

		} 
		}else if (GetWeixinPath.length() != 0 && path.length() == 0) {
			DialogProgress.getInstance().registDialogProgress(con);
			File myFile = new File(GetWeixinPath);

			RequestParams params = new RequestParams();

			params.put("type", "avatar");
			params.put("gsid", gsid);
			params.put("uid", uid);
			params.put("uuid", uuid);
			try {
				params.put("FileData", myFile);
			} catch (FileNotFoundException e2) {

				e2.printStackTrace();
			}
			System.out.println("GetWeixinPath"+GetWeixinPath);
			String Url = new InterFaceUrls().getUpload();
			try {
				HttpUntil.getpost(Url, params, new JsonHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error) {
						DialogProgress.getInstance().unRegistDialogProgress();
						ShowTipsModel.showTips(R.drawable.ic_address_bg,
								con.getString(R.string.time_outs), con);
					}

					@SuppressWarnings("unused")
					public void onSuccess(JSONObject response) {

						try {
							if (response.getInt("ret") == 0) {
									// postdatas gets the newly uploaded QR id while the avatar
									// keeps the passed Imageid.
									String uploadedWeixinId = response.getJSONObject("data")
											.getString("imgId");
									postdatas(Imageid, con, path, tv_merinfo_name,
											tv_merinfo_indust, region,
											tv_merinfo_detailaddress,
											tv_merinfo_servicephone,
											tv_merinfo_weixin, gsid, uid,
											tv_merinfo_address, type, uploadedWeixinId, Latitude, Longitude);
								}else{
									ShowTipsModel.showTips(R.drawable.ic_address_bg, response.getString("msg")+ "", con);
									DialogProgress.getInstance().unRegistDialogProgress();
								}
						} catch (JSONException e) {
							e.printStackTrace();
							onFailure(e);
						}
					}

				});
			} catch (Exception e1) {

			} 
		} else if(GetWeixinPath.length() != 0 && path.length() != 0){
			DialogProgress.getInstance().registDialogProgress(con);
		File myFile = new File(path);

		RequestParams params = new RequestParams();

		params.put("type", "avatar");
		params.put("gsid", gsid);
		params.put("uid", uid);
		params.put("uuid", uuid);
		try {
			params.put("FileData", myFile);
		} catch (FileNotFoundException e2) {

			e2.printStackTrace();
		}
		String Url = new InterFaceUrls().getUpload();
		try {
			HttpUntil.getpost(Url, params, new JsonHttpResponseHandler() {
				@Override
				public void onFailure(Throwable error) {
					DialogProgress.getInstance().unRegistDialogProgress();
					ShowTipsModel.showTips(R.drawable.ic_address_bg,
							con.getString(R.string.time_outs), con);
				}

				@SuppressWarnings("unused")
				public void onSuccess(JSONObject response) {

					try {
						if (response.getInt("ret") == 0) {
								// Declared final so the nested QR handler can capture the avatar
								// id for its postdatas call.
								final String imageid = response.getJSONObject("data")
										.getString("imgId");
								File myFile = new File(GetWeixinPath);

								RequestParams params = new RequestParams();

								params.put("type", "avatar");
								params.put("gsid", gsid);
								params.put("uid", uid);
								params.put("uuid", uuid);
								try {
									params.put("FileData", myFile);
								} catch (FileNotFoundException e2) {

									e2.printStackTrace();
								}
								String Url = new InterFaceUrls().getUpload();
								try {
									HttpUntil.getpost(Url, params, new JsonHttpResponseHandler() {
										@Override
										public void onFailure(Throwable error) {
											DialogProgress.getInstance().unRegistDialogProgress();
											ShowTipsModel.showTips(R.drawable.ic_address_bg,
													con.getString(R.string.time_outs), con);
										}

										@SuppressWarnings("unused")
										public void onSuccess(JSONObject response) {

											try {
												if (response.getInt("ret") == 0) {
														String uploadedWeixinId = response.getJSONObject("data")
																.getString("imgId");
														// Both ids here come from this pair of uploads, so
														// neither passed Imageid nor GetWeixinId is used.
														postdatas(imageid, con, path, tv_merinfo_name,
																tv_merinfo_indust, region,
																tv_merinfo_detailaddress,
																tv_merinfo_servicephone,
																tv_merinfo_weixin, gsid, uid,
																tv_merinfo_address, type, uploadedWeixinId, Latitude, Longitude);
													}else{
														ShowTipsModel.showTips(R.drawable.ic_address_bg, response.getString("msg")+ "", con);
														DialogProgress.getInstance().unRegistDialogProgress();
													}
											} catch (JSONException e) {
												e.printStackTrace();
												onFailure(e);
											}
										}

									});
								} catch (Exception e1) {

								} 
							}else{
								ShowTipsModel.showTips(R.drawable.ic_address_bg, response.getString("msg")+ "", con);
								DialogProgress.getInstance().unRegistDialogProgress();
							}
					} catch (JSONException e) {
						e.printStackTrace();
						onFailure(e);
					}
				}

			});
		} catch (Exception e1) {

		} 
		} else {
			// No new file to send, so the form is posted at once; the dialog PostData opened stays
			// up until postdatas ends.
			postdatas(Imageid, con, path, tv_merinfo_name,
					tv_merinfo_indust, region,
					tv_merinfo_detailaddress,
					tv_merinfo_servicephone,
					tv_merinfo_weixin, gsid, uid,
					tv_merinfo_address, type, GetWeixinId, Latitude, Longitude);
		}
	}

	/**
	 * Builds and posts the merchant edit form from trimmed view text plus the image ids, region
	 * and coordinates; success hands the reply to PostShare, while refusal or failure closes the
	 * dialog.
	 */
	private void postdatas(final String imageid, final Context con, final String path, final ClearEditTextView tv_merinfo_name,
			final TextView tv_merinfo_indust, final String region, final EditText tv_merinfo_detailaddress, final ClearEditTextView tv_merinfo_servicephone,
			final ClearEditTextView tv_merinfo_weixin, final String gsid, final String uid, final TextView tv_merinfo_address, final String type, String GetWeixinId,
			final double Latitude, final double Longitude) {
		final String uuid = SharePreModel.getUUid(con);
		RequestParams params = new RequestParams();
		// An empty QR id leaves wechatQrcode out of the form entirely.
		if(GetWeixinId.length() == 0){
			
		}else{
				params.put("wechatQrcode", GetWeixinId);
		}
		params.put("avatar", imageid);
		params.put("name", tv_merinfo_name.getText().toString().trim());
		params.put("category", tv_merinfo_indust.getText().toString().trim());
		params.put("region", region);
		params.put("address",tv_merinfo_detailaddress.getText().toString().trim());
		params.put("tel", tv_merinfo_servicephone.getText().toString().trim());
		// Likewise wechat is sent only when the trimmed field has text.
		if (tv_merinfo_weixin.getText().toString().trim().length() == 0) {

		} else {
			params.put("wechat", tv_merinfo_weixin.getText().toString().trim());
		}

		params.put("gsid", gsid);
		params.put("uuid", uuid);
		params.put("uid", uid);
		// Coordinates go as decimal strings, for example 116.404 becomes "116.404".
		params.put("longtitude", String.valueOf(Longitude));
		params.put("latitude", String.valueOf(Latitude));
		String Url = new InterFaceUrls().getPost("merchant/edit?");
		try {
			HttpUntil.getpost(Url, params, new JsonHttpResponseHandler() {
				@Override
				public void onFailure(Throwable error) {
					DialogProgress.getInstance().unRegistDialogProgress();
					ShowTipsModel.showTips(R.drawable.ic_address_bg, con
							.getString(R.string.time_outs)
							+ "", con);
				}

				@SuppressWarnings("unused")
				public void onSuccess(JSONObject response) {
					// Region parts default to empty strings and stay so when regionName is short,
					// long or missing.
					String regionarea = "", regionprovice = "", regioncity = "";
					try {
					if(response.getInt("ret")==0){
							try {
								JSONObject resulttags = new JSONObject(response.getJSONObject("data")
										.toString());
								JSONArray jsonArrayname = resulttags.getJSONArray("regionName");
								// The body depends only on the array length, not on i, so every
								// pass writes the same values: length 1 sets the province, 2 adds
								// the city, 3 adds the area, and any other length leaves all three
								// empty; ["p","c"] gives province p, city c, area "".
								for (int i = 0; i < jsonArrayname.length(); i++) {
									 if (jsonArrayname.length() == 1) {
										regionprovice = jsonArrayname.getString(0);
									}
									if (jsonArrayname.length() == 2) {
										regionprovice = jsonArrayname.getString(0);
										regioncity = jsonArrayname.getString(1);
									}
									if (jsonArrayname.length() == 3) {
										regionprovice = jsonArrayname.getString(0);
										regioncity = jsonArrayname.getString(1);
										regionarea = jsonArrayname.getString(2);
								      }
									}
								// If data has no wechatQrcode object this throws, and the catch
								// below stores empty QR values instead.
								String weixinimgId =  response.getJSONObject("data").getJSONObject("wechatQrcode").getString("imgId");
								String weixinimgUrl = response.getJSONObject("data").getJSONObject("wechatQrcode").getJSONObject("middleImg").getString("url");
								PostShare(con, response,
										imageid, path, tv_merinfo_name,
										tv_merinfo_indust, region,
										tv_merinfo_detailaddress,
										tv_merinfo_servicephone,
										tv_merinfo_weixin, gsid, uid,response.getJSONObject("data").getJSONObject("avatar").getJSONObject("middleImg").getString("url"),response.getJSONObject("data").getJSONObject("avatar").getString("imgId"), tv_merinfo_address, type,weixinimgId, weixinimgUrl, regionprovice, regioncity, regionarea, String.valueOf(Longitude), String.valueOf(Latitude));
							} catch (Exception e) {
								// Region parts parsed before the throw are kept. If avatar is also
								// missing, this throws again into the outer catch, which closes
								// the dialog without a tip.
								PostShare(con, response,
										imageid, path, tv_merinfo_name,
										tv_merinfo_indust, region,
										tv_merinfo_detailaddress,
										tv_merinfo_servicephone,
										tv_merinfo_weixin, gsid, uid,response.getJSONObject("data").getJSONObject("avatar").getJSONObject("middleImg").getString("url"),response.getJSONObject("data").getJSONObject("avatar").getString("imgId"), tv_merinfo_address, type,"", "", regionprovice, regioncity, regionarea, String.valueOf(Longitude), String.valueOf(Latitude));
							}
					}else{
						
							// A non-zero ret shows the server's msg and leaves the screen open so
							// the user can retry.
							ShowTipsModel.showTips(R.drawable.ic_address_bg,
									response.getString("msg")+ "", con);
							DialogProgress.getInstance().unRegistDialogProgress();
							
					}
					} catch (JSONException e) {
						// A JSON error here closes the dialog but shows no tip.
						DialogProgress.getInstance().unRegistDialogProgress();
						e.printStackTrace();
					}
				}

			});
		} catch (Exception e) {

		}
	}

	/**
	 * Stores the form text and the server's avatar and QR ids and URLs, region parts and
	 * coordinate strings through SharePreModel.BaseSharLogo, then closes the dialog and leaves the
	 * screen. con must be an Activity, since it is cast for finish.
	 */
	private void PostShare(Context con, JSONObject response,
			String imageid, String path, ClearEditTextView tv_merinfo_name,
			TextView tv_merinfo_indust, String region,
			EditText tv_merinfo_detailaddress,
			ClearEditTextView tv_merinfo_servicephone,
			ClearEditTextView tv_merinfo_weixin, String gsid, String uid, String imgurl, String imgid, TextView tv_merinfo_address, String type, String weixinimgId, String weixinimgUrl, String regionprovice, String regioncity, String regionarea, String Longitude, String Latitude) {
		SharePreModel.BaseSharLogo(uid, gsid,
					tv_merinfo_servicephone.getText().toString(), con, imgurl,
					tv_merinfo_name.getText().toString(), tv_merinfo_address.getText().toString(), region, tv_merinfo_detailaddress.getText().toString(), tv_merinfo_servicephone.getText().toString(), tv_merinfo_weixin.getText().toString(), tv_merinfo_indust.getText().toString(),imgid, weixinimgId, weixinimgUrl, regionprovice, regioncity, regionarea, Longitude, Latitude);
		// The dialog is closed before finish so it is not left attached to a finishing activity.
		DialogProgress.getInstance().unRegistDialogProgress();
			
				// Only type "0" opens MainActivity before the current screen closes; other values
				// just close it. type must not be null.
				if (type.equals("0")) {
					PageJumpModels.GeneralActivitys(con,
							MainActivity.class);
				}
				((Activity) con).finish();
			
		
	}
	
			
	

	/**
	 * Created with the no-argument Handler constructor, so it binds to the looper of the thread
	 * that builds this object.
	 */
	MyHandler handler = new MyHandler();
	/**
	 * Validates the form, then chooses coordinates and calls postimages. The first branch runs
	 * when any required field is empty, path included; with an empty path it still proceeds if
	 * Imageid names an earlier avatar and the other fields are filled. The industry field counts
	 * as empty while it still shows the fixed prompt text.
	 */
	@Override
	public void PostData(final Context con, final String path, final ClearEditTextView tv_merinfo_name,
			final TextView tv_merinfo_indust, final String region, final EditText tv_merinfo_detailaddress,
			final ClearEditTextView tv_merinfo_servicephone, final ClearEditTextView tv_merinfo_weixin,
			final String Imageid,final TextView tv_merinfo_address, final String type, final String GetWeixinPath, final String GetWeixinId, final int PersonWeixinImage, final double Latitude, final double Longitude, final String resultnames, final double savedLatitude, final String regionprovice, final String regioncity) throws Exception {
		if (path.length() == 0 || tv_merinfo_name.getText().toString().length() == 0
				|| region.length() == 0
				|| tv_merinfo_detailaddress.getText().toString().length() == 0
				|| tv_merinfo_servicephone.getText().toString().length() == 0
				|| tv_merinfo_indust.getText().toString().equals("请选择所属行业")) {
			// No new avatar file and no earlier avatar id means the profile cannot be completed.
			if (Imageid.length() == 0) {
				ShowTipsModel.showTips(R.drawable.ic_address_bg, "请完善品牌信息", con);
			}else if (tv_merinfo_name.getText().toString().length() == 0
					|| region.length() == 0
					|| tv_merinfo_detailaddress.getText().toString().length() == 0
					|| tv_merinfo_servicephone.getText().toString().length() == 0
					|| tv_merinfo_indust.getText().toString().equals("请选择所属行业")) {
				ShowTipsModel.showTips(R.drawable.ic_address_bg, "请完善品牌信息",
						con);
		}else {
				// A WeChat entry is required: either PersonWeixinImage is non-zero or the WeChat
				// text field has text.
				if (PersonWeixinImage == 0 && tv_merinfo_weixin.getText().toString().length() == 0) {
					ShowTipsModel.showTips(R.drawable.ic_address_bg, "请完善品牌信息",
							con);
				}else{
					PackageManager pm = con.getPackageManager();//得到包管理器  
					if(pm.checkPermission("android.permission.ACCESS_FINE_LOCATION", "com.jaldarex.bole") == PackageManager.PERMISSION_GRANTED){//判断是否有此权限  
					}  
					// Coordinate choice goes by string length: a longitude of 116.404 gives
					// "116.404", length 7, and is used as passed; 0.0 gives "0.0", length 3, and
					// falls through.
					if(String.valueOf(Longitude).length() >= 4){
						DialogProgress.getInstance().registDialogProgress(con);
						postimages(con, path, tv_merinfo_name, tv_merinfo_indust, region, tv_merinfo_detailaddress, tv_merinfo_servicephone, tv_merinfo_weixin, Imageid, tv_merinfo_address, type, GetWeixinPath, GetWeixinId, Latitude, Longitude);
					}else if(String.valueOf(savedLatitude).length() <= 4){
						DialogProgress.getInstance().registDialogProgress(con);
						try {
							// The address may hold Chinese text and goes straight into the query
							// string, so it is URL-encoded first. If encoding throws,
							// encodedAddress keeps its previous value.
							encodedAddress = URLEncoder.encode(resultnames, "UTF-8");
						} catch (UnsupportedEncodingException e1) {
							e1.printStackTrace();
						}
						new InterFaceUrls().getMianinitconfig();
				 		// The geocoder is asked for JSON, and its result replaces the passed
				 		// coordinates in the postimages call.
				 		HttpUntil.getJson(new InterFaceUrls().getMapUrl() + "geocoder?address=" + encodedAddress + "&output=json&key=YOUR_BAIDU_MAP_KEY", new JsonHttpResponseHandler(){
				 			@Override  
				 			public void onSuccess(final JSONObject response) { 
				 				try {
				 					// The geocoder returns lat and lng as strings under
				 					// result.location. A missing key or an unparsable number ends
				 					// in the catch, which ends as a failure does, and nothing is posted.
				 					postimages(con, path, tv_merinfo_name, tv_merinfo_indust, region, tv_merinfo_detailaddress, tv_merinfo_servicephone, tv_merinfo_weixin, Imageid, tv_merinfo_address, type, GetWeixinPath, GetWeixinId, Double.parseDouble(response.getJSONObject("result").getJSONObject("location").getString("lat")), Double.parseDouble(response.getJSONObject("result").getJSONObject("location").getString("lng")));
								} catch (Exception e) {
									onFailure(e);
								}
				 			}			 	                       
				 			// Closes the dialog and shows the timeout tip; the two-argument
				 			// overload below funnels into this one so both failure callbacks end
				 			// the same way.
				 			@Override
				 			public void onFailure(Throwable error) {
				 				DialogProgress.getInstance().unRegistDialogProgress();
				 				ShowTipsModel.showTips(R.drawable.ic_address_bg, con.getString(R.string.time_outs), con);
				 			}
				 			@Override  
				 		   public void onFailure(Throwable error,String content){  
				 				onFailure(error);
				 		   }  
				 		}); 
					}else{
						DialogProgress.getInstance().registDialogProgress(con);
						postimages(con, path, tv_merinfo_name, tv_merinfo_indust, region, tv_merinfo_detailaddress, tv_merinfo_servicephone, tv_merinfo_weixin, Imageid, tv_merinfo_address, type, GetWeixinPath, GetWeixinId, Latitude, Longitude);
					}
		 		}
		}
		}  else {
				// Reached when every required field, including the avatar path, is filled; the
				// WeChat entry and coordinate rules below match the first branch.
				if (PersonWeixinImage == 0 && tv_merinfo_weixin.getText().toString().length() == 0) {
					ShowTipsModel.showTips(R.drawable.ic_address_bg, "请完善品牌信息",
							con);
				}else if (PersonWeixinImage == 0 && tv_merinfo_weixin.getText().toString().length() == 0) {
					ShowTipsModel.showTips(R.drawable.ic_address_bg, "请完善品牌信息",
							con);
				}else{
					PackageManager pm = con.getPackageManager();//得到包管理器  
					if(pm.checkPermission("android.permission.ACCESS_FINE_LOCATION", "com.jaldarex.bole") == PackageManager.PERMISSION_GRANTED){//判断是否有此权限  
					}  
					// Same length-based coordinate choice as above.
					if(String.valueOf(Longitude).length() >= 4){
						DialogProgress.getInstance().registDialogProgress(con);
						postimages(con, path, tv_merinfo_name, tv_merinfo_indust, region, tv_merinfo_detailaddress, tv_merinfo_servicephone, tv_merinfo_weixin, Imageid, tv_merinfo_address, type, GetWeixinPath, GetWeixinId, Latitude, Longitude);
					}else if(String.valueOf(savedLatitude).length() <= 4){
						DialogProgress.getInstance().registDialogProgress(con);
						try {
							encodedAddress = URLEncoder.encode(resultnames, "UTF-8");
						} catch (UnsupportedEncodingException e1) {
							e1.printStackTrace();
						}
						new InterFaceUrls().getMianinitconfig();
				 		// Same geocoder lookup as above, with the result passed on to postimages.
				 		HttpUntil.getJson(new InterFaceUrls().getMapUrl() + "geocoder?address=" + encodedAddress + "&output=json&key=YOUR_BAIDU_MAP_KEY", new JsonHttpResponseHandler(){
				 			@Override  
				 			public void onSuccess(final JSONObject response) { 
				 				try {
				 					postimages(con, path, tv_merinfo_name, tv_merinfo_indust, region, tv_merinfo_detailaddress, tv_merinfo_servicephone, tv_merinfo_weixin, Imageid, tv_merinfo_address, type, GetWeixinPath, GetWeixinId, Double.parseDouble(response.getJSONObject("result").getJSONObject("location").getString("lat")), Double.parseDouble(response.getJSONObject("result").getJSONObject("location").getString("lng")));
								} catch (Exception e) {
									onFailure(e);
								}
				 			}			 	                       
				 			@Override
				 			public void onFailure(Throwable error) {
				 				DialogProgress.getInstance().unRegistDialogProgress();
				 				ShowTipsModel.showTips(R.drawable.ic_address_bg, con.getString(R.string.time_outs), con);
				 			}
				 			@Override  
				 		   public void onFailure(Throwable error,String content){  
				 				onFailure(error);
				 		   }  
				 		}); 
					}else{
						// The passed latitude looked usable, so the passed coordinates are posted
						// as they are.
						DialogProgress.getInstance().registDialogProgress(con);
						postimages(con, path, tv_merinfo_name, tv_merinfo_indust, region, tv_merinfo_detailaddress, tv_merinfo_servicephone, tv_merinfo_weixin, Imageid, tv_merinfo_address, type, GetWeixinPath, GetWeixinId, Latitude, Longitude);
					}
		 		}
		}
	}

	/**
	 * On a message with what 1 while TYPE is 0, reads getLatitude and getLongitude as strings from
	 * the message bundle and reposts through postimages with the stored get fields. A missing or
	 * non-numeric string makes Double.parseDouble throw here.
	 */
	class MyHandler extends Handler{
		/**
		 *接受消息
		 */
		@Override
		public void handleMessage(Message msg) {		
			super.handleMessage(msg);
			if(msg.what == 1 && TYPE == 0){
				TYPE = 1;
				String LAT = msg.getData().getString("getLatitude");
				String LONG = msg.getData().getString("getLongitude");
				postimages(gecon, getpath, gettv_merinfo_name, gettv_merinfo_indust, getregion, gettv_merinfo_detailaddress, gettv_merinfo_servicephone, gettv_merinfo_weixin, getImageid, gettv_merinfo_address, gettype, getGetWeixinPath, getGetWeixinId, Double.parseDouble(LAT), Double.parseDouble(LONG));
			}
		}
	}

	@Override
	public void InitLists(Context con, String path, ClearEditTextView tv_merinfo_name, TextView tv_merinfo_indust,
			String region, ClearEditTextView tv_merinfo_detailaddress, ClearEditTextView tv_merinfo_servicephone,
			ClearEditTextView tv_merinfo_weixin, String GetWeixinPath) throws Exception {
					
	}
	private double x_pi = Math.PI * 3000.0 / 180.0;
	
	
		/**
		 * Baidu map search callback in which only onGetAddrResult does anything: it writes the
		 * geocoded point into the enclosing instance's getsLatitude and getsLongitude, and every
		 * other callback is empty.
		 */
		public class MySearchListener implements MKSearchListener {
			/**
			 * 根据地址获取经纬度
			 */
			public void onGetAddrResult(MKAddrInfo res, int error) {
					// A null result returns at once and keeps the previously stored coordinates.
					if (res == null) {
						return;
					}
					// 地理编码：通过地址检索坐标点
					// The SDK gives degrees times one million as integers; 39915000 / 1E6 is
					// 39.915.
					getsLatitude=res.geoPt.getLatitudeE6() / 1E6;
					getsLongitude=res.geoPt.getLongitudeE6() / 1E6;
				} 
			
			 public void onGetPoiResult(MKPoiResult res, int type, int error) {


			    }
			     public void onGetDrivingRouteResult(MKDrivingRouteResult res,
			                int error) {

			    }
			    public void onGetTransitRouteResult(MKTransitRouteResult res,
			                int error) {

			    }
			    public void onGetWalkingRouteResult(MKWalkingRouteResult res,
			                int error) {

			    }
			    public void onGetBusDetailResult(MKBusLineResult result, int iError) {

			    }
			    public void onGetShareUrlResult(MKShareUrlResult result, int type, int error) {
			    }
				public void onGetSuggestionResult(MKSuggestionResult res, int arg1) {
					
				}
				public void onGetPoiDetailSearchResult(int arg0, int arg1) {
					
				}
			}

	

}
