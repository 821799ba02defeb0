/*
 * Lets a merchant fill in or edit brand details (name, industry, region, detail address, service
 * phone, WeChat, an avatar and a WeChat card picture). The fields are prefilled from the
 * "usermessage" preferences and handed to MerInfoControl.PostData when 完成 is tapped. Industry,
 * region, gallery, camera and crop screens are started for results, and ResultType records which
 * one is pending so onActivityResult knows how to read the returned Intent; the value 5 also marks
 * the page as edited. SetImageType decides whether a picked picture becomes the avatar or the
 * WeChat card. When no coordinates are saved, a Baidu location client fills Latitude and Longitude
 * from its first fix. Leaving an edited page first opens ShowsDialog, and with type "0" leaving
 * also exits the whole application.
 */
package com.jaldarex.bole.view.first;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.jaldarex.bole.R;
import com.jaldarex.bole.controllers.first.MerInfoControl;
import com.jaldarex.bole.models.first.base.BaseEditActivity;
import com.jaldarex.bole.models.first.base.ImageModes;
import com.jaldarex.bole.models.first.base.PageJumpModels;
import com.jaldarex.bole.models.first.base.ShowTipsModel;
import com.jaldarex.bole.models.utils.application.MyApplication;
import com.jaldarex.bole.models.utils.internet.NetConns;
import com.jaldarex.bole.models.utils.view.ClearEditTextView;
import com.jaldarex.bole.models.utils.view.address.MerinfoAddActivity;
import com.jaldarex.bole.models.utils.view.imagecommon.ImageLoadercomm;
import com.jaldarex.bole.view.common.MerDustDialog;
import com.jaldarex.bole.view.common.ShowsDialog;
import com.tellalin.android.screen.ScreenAdaptationV_H;

import java.io.File;

/**
 * 完善商户信息
 * 
 * @ClassName: MerchInfoActivity
 * 
 */
public class MerchInfoActivity extends BaseEditActivity {

	private static final int CROP = 2;
	private static final int CROP_PICTURE = 3;
	/**
	 * Set to CAMERA_LOCAL_RESULT before each gallery or camera launch; it is static, so all
	 * instances of this activity share the value.
	 */
	private static int REQUEST_CODE;

	private ImageLoadercomm imageLoader;

	@ViewInject(R.id.tv_merinfo_name)
	private ClearEditTextView tv_merinfo_name;
	@ViewInject(R.id.tv_merinfo_address)
	private TextView tv_merinfo_address;
	@ViewInject(R.id.tv_merinfo_indust)
	private TextView tv_merinfo_indust;
	@ViewInject(R.id.rel_topexit)
	private RelativeLayout iv_topexit;
	@ViewInject(R.id.tv_merinfo_detailaddress)
	private EditText tv_merinfo_detailaddress;
	@ViewInject(R.id.tv_merinfo_servicephone)
	private ClearEditTextView tv_merinfo_servicephone;
	@ViewInject(R.id.tv_merinfo_weixin)
	private ClearEditTextView tv_merinfo_weixin;
	@ViewInject(R.id.tv_topok)
	private TextView tv_topok;
	@ViewInject(R.id.tv_toptxt)
	private TextView tv_toptxt;
	@ViewInject(R.id.incl_merinfo_footer)
	private View incl_merinfo_footer;
	@ViewInject(R.id.btn_piccard)
	private Button btn_piccard;
	@ViewInject(R.id.btn_picphone)
	private Button btn_picphone;
	@ViewInject(R.id.btn_picexit)
	private Button btn_picexit;
	@ViewInject(R.id.iv_agmerinfo_showimg)
	private ImageView iv_agmerinfo_showimg;
	@ViewInject(R.id.iv_merinfo_showimg)
	private ImageView iv_merinfo_showimg;
	@ViewInject(R.id.iv_weixinperson_gonshowimg)
	private ImageView iv_weixinperson_gonshowimg;
	@ViewInject(R.id.iv_weixinperson_showimg)
	private ImageView iv_weixinperson_showimg;
	@ViewInject(R.id.tv_weixinperson_goneimg)
	private TextView tv_weixinperson_goneimg;

	private Bitmap mPictureBitmap = null;
	private int flag = 0;
	private String image_path;

	/**
	 * Pending-result state: 0 none, 1 industry picker, 2 region picker, 8 avatar crop, 10 WeChat
	 * card crop. 5 means something changed, so leaving asks for confirmation and a later result is
	 * read as the ShowsDialog answer.
	 */
	private int ResultType = 0;

	public final int CAMERA_LOCAL_RESULT = 2;

	ImageModes imageModes = new ImageModes();
	String region = "";
	/**
	 * Server id of the saved avatar; emptied when a new avatar is cropped, leaving initpath to
	 * carry the picture.
	 */
	String ImageId = "";
	/**
	 * Becomes 1 once a WeChat card picture exists, either loaded from the saved URL or newly
	 * cropped.
	 */
	int PersonWeixinImage = 0;
	String GetWeixinId = "";
	MerInfoControl merInfoControl = new MerInfoControl();
	String address = "";

	String type = "";

	String path;

	int SetImageType = 0; // 0 头像 1 微信名片

	/**
	 * Snapshot of the text fields, compared by onKeyDown with the current text to detect typed
	 * edits.
	 */
	String InitName;
	String InitAddress;
	String InitPhone;
	String InitWeixin;
	private String initpath = "";
	private String GetWeixinPath = "";

	private LocationClient locationClient = null;
	/**
	 * Filled from saved preferences or from the first location fix; GetLatitude is set only from
	 * preferences and stays 0 when the position comes from the location client.
	 */
	public double Latitude = 0.0D;
	public double Longitude = 0.0D;
	public double GetLatitude = 0.0D;
	String regionprovice = "";
	String regioncity = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_merchinfo);
		ScreenAdaptationV_H.ScreenAdaptation(this, R.id.ll_merinfo);
		// Must follow setContentView so the @ViewInject fields and @OnClick methods bind to the
		// inflated layout that every later line uses.
		ViewUtils.inject(this);
		type = PageJumpModels.GetActivitysPartment(this, "type");
		// Camera shots go into the DCIM folder on external storage; PicPhotoOnclick builds file
		// names under this path.
		path = Environment.getExternalStorageDirectory() + File.separator
				+ Environment.DIRECTORY_DCIM;

		// With type "0" the top exit button is hidden, and each way out of the page also calls
		// MyApplication.getInstance().exit().
		if (type.equals("0")) {
			iv_topexit.setVisibility(View.GONE);
		} else {
			iv_topexit.setVisibility(View.VISIBLE);
		}

		tv_topok.setText("完成");
		tv_toptxt.setText("品牌信息");
		tv_merinfo_servicephone.setInputType(InputType.TYPE_CLASS_PHONE);

		// listCategory is static on MerInfoControl and outlives this page, so it is emptied before
		// InitDustLists runs again.
		MerInfoControl.listCategory.clear();
		try {
			merInfoControl.InitDustLists();
		} catch (Exception e) {
			e.printStackTrace();
		}

		imageLoader = ImageLoadercomm.getInstance(3, ImageLoadercomm.Type.LIFO);
		// Runs after imageLoader exists, because InitView loads the saved avatar and WeChat card
		// through it.
		InitView();
	}

	// 初始化显示页面内容
	private void InitView() {
		SharedPreferences preferences = getSharedPreferences("usermessage", MODE_PRIVATE);
		regionprovice = preferences.getString("regionprovice", "");
		regioncity = preferences.getString("regioncity", "");
		
		// Unless the saved area is the 全部地区 label, it is appended to the city: city "A" with area
		// "B" gives "AB", while with the label the city stays "A".
		if (!preferences.getString("regionarea", "").equals("全部地区"))
		{
			StringBuffer sBuffer =new StringBuffer(); 
			sBuffer.append(regioncity).append(preferences.getString("regionarea", ""));
			regioncity =sBuffer.toString().trim();
		}
		
		String avatar = preferences.getString("avatar", "");
		String category = preferences.getString("category", "");
		String regionName = preferences.getString("regionName", "");
		String regionIds = preferences.getString("regionIds", "");
		String name = preferences.getString("name", "");
		address = preferences.getString("address", "");
		String wechat = preferences.getString("wechat", "");
		String tel = preferences.getString("tel", "");
		ImageId = preferences.getString("imgId", "");
		GetWeixinId = preferences.getString("weixinimgId", "");
		String weixinimgUrl = preferences.getString("weixinimgUrl", "");
		String longtitude = preferences.getString("longtitude", "");
		String latitude = preferences.getString("latitude", "");

		// With no saved card URL only the text prompt shows; otherwise the downloaded picture
		// shows and the second card view stays hidden until a new crop.
		if (weixinimgUrl.length() == 0) {
			tv_weixinperson_goneimg.setVisibility(View.VISIBLE);
			iv_weixinperson_showimg.setVisibility(View.GONE);
			iv_weixinperson_gonshowimg.setVisibility(View.GONE);
		} else {
			tv_weixinperson_goneimg.setVisibility(View.GONE);
			iv_weixinperson_showimg.setVisibility(View.VISIBLE);
			iv_weixinperson_gonshowimg.setVisibility(View.GONE);
			PersonWeixinImage = 1;
			imageLoader.loadImage(weixinimgUrl, iv_weixinperson_showimg, true);
		}

		// An empty avatar leaves the placeholder view visible; a saved URL is loaded into the
		// other view.
		if (avatar.length() == 0) {
			iv_agmerinfo_showimg.setVisibility(View.VISIBLE);
			iv_merinfo_showimg.setVisibility(View.GONE);
		} else {
			iv_agmerinfo_showimg.setVisibility(View.GONE);
			iv_merinfo_showimg.setVisibility(View.VISIBLE);
			imageLoader.loadImage(avatar, iv_merinfo_showimg, true);
		}
		if (name.length() != 0) {
			tv_merinfo_name.setText(name);
			tv_merinfo_name.setSelection(name.length());
		}
		// Industry and region labels are filled only when a category was saved; otherwise both
		// keep the hint color.
		if (category.length() == 0) {
			Inits(tv_merinfo_address);
			Inits(tv_merinfo_indust);
		} else {
			InitGray(tv_merinfo_address);
			InitGray(tv_merinfo_indust);
			tv_merinfo_indust.setText(category);
			tv_merinfo_address.setText(regionName);
			// Cuts the last four characters, the length of 全部地区, so "…省…市全部地区" becomes "…省…市" in
			// resultnames.
			if (regionName.contains("全部地区")) {
				resultnames = regionName.substring(0,
						regionName.length() - 4);
			} else {
				resultnames = regionName;
			}

			region = regionIds;
		}
		if (address.length() != 0) {
			tv_merinfo_detailaddress.setText(address);
			tv_merinfo_detailaddress.setSelection(address.length());
		}
		if (tel.length() != 0) {
			tv_merinfo_servicephone.setText(tel);
			tv_merinfo_servicephone.setSelection(tel.length());
		}
		if (wechat.length() != 0) {
			tv_merinfo_weixin.setText(wechat);
			tv_merinfo_weixin.setSelection(wechat.length());
		}

		InitName = tv_merinfo_name.getText().toString();
		InitAddress = tv_merinfo_detailaddress.getText().toString();
		InitPhone = tv_merinfo_servicephone.getText().toString();
		InitWeixin = tv_merinfo_weixin.getText().toString();
		// A saved longitude longer than four characters counts as a stored position; these
		// parseDouble calls sit outside the try block, so both strings must hold numbers.
		if (longtitude.length() > 4) {
			Latitude = Double.parseDouble(latitude);
			Longitude = Double.parseDouble(longtitude);
			GetLatitude = Double.parseDouble(latitude);
		} else {
			// 本地没有保存坐标时通过定位获取
			try {
				locationClient = new LocationClient(this);
				LocationClientOption option = new LocationClientOption();
				// bd09ll requests Baidu latitude/longitude coordinates; the 30000 ms scan span
				// would repeat fixes, but the listener stops the client after the first.
				option.setCoorType("bd09ll");
				option.setPriority(2);
				option.setProdName("Locationbole");
				option.setScanSpan(30000);
				locationClient.setLocOption(option);
				locationClient
						.registerLocationListener(new BDLocationListener() {
							@Override
							public void onReceiveLocation(BDLocation location) {
								Latitude = location.getLatitude();
								Longitude = location.getLongitude();
								int Lengths = String.valueOf(Latitude).length();
								// Only the first fix is kept; OKOnclick reads Latitude and
								// Longitude when posting.
								locationClient.stop();
							}

							@Override
							public void onReceivePoi(BDLocation location) {
							}
						});
				locationClient.start();
			} catch (Exception e) {
			}
		}

	}

	/**
	 * Hint color for a label still waiting for a choice.
	 */
	private void Inits(TextView tv_setname) {
		ColorStateList csltgray = getResources().getColorStateList(
				R.color.cl_txthitlight);// 灰色
		tv_setname.setTextColor(csltgray);
	}

	/**
	 * Color for a label that shows a chosen value.
	 */
	private void InitGray(TextView tv_setname) {
		ColorStateList csltgray = getResources().getColorStateList(
				R.color.cl_txtshow_title);// 灰色
		tv_setname.setTextColor(csltgray);
	}

	// umeng
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MerchInfoActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MerchInfoActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// RESULT_OK with any state except 8 enters this branch, which handles the picker return
		// and the WeChat card crop. The else-if chain below therefore runs only for other result
		// codes or while the state is 8, which is where the industry, region, ShowsDialog and
		// avatar crop results are read.
		if (resultCode == RESULT_OK && ResultType != 8) {
			if (requestCode == CAMERA_LOCAL_RESULT) {
				// SetImageType 0 sends the image to the avatar crop and 1 to the WeChat card crop;
				// the new state routes the crop's return, and IfPic with image_path tells the
				// helper the source.
				if (SetImageType == 0) {
					ResultType = 8;
					imageModes.PostCrops(data, this, CROP_PICTURE, flag,
							image_path, IfPic);
				} else {
					SetImageType = 1;
					ResultType = 10;
					imageModes.PostMerPerCrops(data, this, CROP_PICTURE,
							flag, image_path, IfPic);
				}
			} else if (ResultType == 10) {
				incl_merinfo_footer.setVisibility(View.GONE);
				ResultType = 0;
				if (data != null) {
					// The old server id is dropped and the cropped file path is kept for PostData;
					// the bitmap goes to both card views, and the second one is made visible.
					GetWeixinId = "";
					GetWeixinPath = data.getStringExtra("cropImagePath");
					if (GetWeixinPath.length() != 0) {
						PersonWeixinImage = 1;
						Bitmap bitmap = BitmapFactory
								.decodeFile(GetWeixinPath);
						Drawable selectedImage = new BitmapDrawable(
								bitmap);
						iv_weixinperson_showimg
								.setBackgroundDrawable(selectedImage);
						iv_weixinperson_gonshowimg
								.setBackgroundDrawable(selectedImage);
						iv_weixinperson_gonshowimg
								.setVisibility(View.VISIBLE);
						tv_weixinperson_goneimg
								.setVisibility(View.GONE);
						iv_weixinperson_showimg
								.setVisibility(View.GONE);

						// A new picture counts as an edit, so leaving now asks for confirmation.
						ResultType = 5;
					}
				}
			}
		} else if (ResultType == 1) {
			ResultType = 0;
			String result = data.getStringExtra("result");
			if (!result.equals("0")) {
				ResultType = 5;
				tv_merinfo_indust.setText(result);
				InitGray(tv_merinfo_indust);
			}
		} else if (ResultType == 2) {
			ResultType = 0;
			String result = data.getStringExtra("result");
			if (!result.equals("0")) {
				region = result;
				String value = data.getStringExtra("value");
				ResultType = 5;
				tv_merinfo_address.setText(value);
				InitGray(tv_merinfo_address);
				resultnames = data.getStringExtra("resultname");

			}
		} else if (ResultType == 5) {
			// iftypespic is 1 when a gallery or camera launch came back without RESULT_OK while
			// the page was edited; that return is skipped rather than read as the dialog answer.
			// Otherwise a result other than "0" confirms leaving.
			if (iftypespic == 1) {
				iftypespic = 0;
			} else {
				String result = data.getStringExtra("result");
				if (!result.equals("0")) {
					if (type.equals("0")) {
						MyApplication.getInstance().exit();
					}
					this.finish();
				}
			}
		} else if (ResultType == 8) {
			incl_merinfo_footer.setVisibility(View.GONE);
			ResultType = 0;
			if (data != null) {
				ImageId = "";
				initpath = data.getStringExtra("cropImagePath");
				if (initpath.length() != 0) {
					Bitmap bitmap = BitmapFactory.decodeFile(initpath);
					Drawable selectedImage = new BitmapDrawable(bitmap);
					iv_agmerinfo_showimg.setBackgroundDrawable(selectedImage);
					iv_merinfo_showimg.setBackgroundDrawable(selectedImage);
					// The cropped bitmap is shown through the placeholder view, which stays the
					// visible avatar view.
					iv_merinfo_showimg.setVisibility(View.GONE);
					iv_agmerinfo_showimg.setVisibility(View.VISIBLE);
					ResultType = 5;
				}
			}
		}
		// Cleared on every return so the next confirmation dialog result is not skipped.
		iftypespic = 0;
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 退出
	 * 
	 * @param view
	 */
	@OnClick({ R.id.rel_topexit })
	public void Exits(View view) {

		// With an edit recorded, ShowsDialog type "3" asks first and its answer arrives in the
		// ResultType 5 branch; unlike the back key, typed text is not compared here.
		if (ResultType == 5) {
			PageJumpModels.ParmentGeneralActivitysResult(this,
					ShowsDialog.class, "type", "3");
		} else {
			if (type.equals("0")) {
				MyApplication.getInstance().exit();
			}
			this.finish();
		}

	}

	/**
	 * 所属行业
	 * 
	 * @param view
	 */
	@OnClick({ R.id.ll_merinfo_indust })
	public void IndustOnclick(View view) {
		// Replaces any earlier state, including 5; the state returns to 5 only if an industry is
		// chosen.
		ResultType = 1;
		PageJumpModels.GeneralActivityResults(this, MerDustDialog.class);
	}

	/**
	 * 所属地区
	 * 
	 * @param view
	 */
	@OnClick({ R.id.ll_merinfo_address })
	public void AddressOnclick(View view) {
		// State 2 makes onActivityResult read region ids and names from MerinfoAddActivity's
		// result.
		ResultType = 2;
		PageJumpModels.GeneralActivityResult(this, MerinfoAddActivity.class);
	}
	
	/**
	 * Checks only the permissions the app declares, as listed by PackageManager, not run-time
	 * grants; a lookup failure shows a tip and returns false.
	 */
	public boolean hasPermission(String permission) {
	    try {
	      PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS);
	      if (info.requestedPermissions != null) {
	        for (String p : info.requestedPermissions) {
	          if (p.equals(permission)) {
	            return true;
	          }
	        }
	      }
	    } catch (Exception e) { 
	      e.printStackTrace();
	      ShowTipsModel.showTips(R.drawable.ic_address_bg,"ee", MerchInfoActivity.this);
	    }
	    return false;
	  }

	/**
	 * 完成
	 * 
	 * @param view
	 */
	@OnClick({ R.id.tv_topok })
	public void OKOnclick(View view) {
		// Without a connection the tap does nothing; otherwise every field, picture path, id and
		// coordinate goes to PostData, whose exceptions are only printed.
		boolean IsConn = NetConns.IfConn(this);
		if (IsConn) {
			try {
				merInfoControl.PostData(this, initpath, tv_merinfo_name,
						tv_merinfo_indust, region, tv_merinfo_detailaddress,
						tv_merinfo_servicephone, tv_merinfo_weixin, ImageId,
						tv_merinfo_address, type, GetWeixinPath, GetWeixinId,
						PersonWeixinImage, Latitude, Longitude, resultnames,
						GetLatitude,regionprovice,regioncity);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 物理返回按键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (ResultType == 5) {
				PageJumpModels.ParmentGeneralActivitysResult(this,
						ShowsDialog.class, "type", "3");
			} else {
				// Non-short-circuit & evaluates all four comparisons; the current text is trimmed
				// but the snapshots are not, so a saved value with outer spaces compares as
				// changed.
				if (InitName.equals(tv_merinfo_name.getText().toString().trim())
						& InitAddress.equals(tv_merinfo_detailaddress.getText()
								.toString().trim())
						& InitPhone.equals(tv_merinfo_servicephone.getText()
								.toString().trim())
						& InitWeixin.equals(tv_merinfo_weixin.getText()
								.toString().trim())) {
					if (type.equals("0")) {
						MyApplication.getInstance().exit();
					}
					this.finish();
				} else {
					// Typed changes count as an edit from now on, so the dialog answer is read in
					// the ResultType 5 branch.
					ResultType = 5;
					PageJumpModels.ParmentGeneralActivitysResult(this,
							ShowsDialog.class, "type", "3");
				}
			}
			// The back key is consumed in every case, so the default handling never finishes the
			// page.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 隐藏操作栏目
	 * 
	 * @param view
	 */
	@OnClick({ R.id.btn_picexit })
	public void PicExitOnclick(View view) {
		incl_merinfo_footer.setVisibility(View.GONE);
	}

	/**
	 * 打开相册
	 * 
	 * @param view
	 */
	@OnClick({ R.id.btn_piccard })
	public void PicCardOnclick(View view) {
		// Marks a picker launch so a cancelled return on an edited page is skipped; IfPic 1 marks
		// the gallery as the source.
		iftypespic = 1;
		IfPic = 1;
		REQUEST_CODE = CAMERA_LOCAL_RESULT;
		imageModes.PicCardJump(this, REQUEST_CODE);
	}

	@Override
	protected void onDestroy() {
		// A page left before its first location fix stops the client its listener would have stopped.
		if (locationClient != null) {
			locationClient.stop();
		}
		super.onDestroy();
	}

	/**
	 * 拍照
	 * 
	 * @param view
	 */
	@OnClick({ R.id.btn_picphone })
	public void PicPhotoOnclick(View view) {
		iftypespic = 1;
		IfPic = 2;
		REQUEST_CODE = CAMERA_LOCAL_RESULT;
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Name shaped like yyMMdd_hhmmss, an underscore, a random double below 100 and ".jpg"; hh
		// is the 12-hour clock, so the random part keeps morning and evening shots apart.
		String temName = DateFormat.format("yyMMdd_hhmmss", System.currentTimeMillis())
				+ "_" + Math.random() * 100 + ".jpg";
		image_path = path + File.separator + temName;
		File f = new File(image_path);
		// 同名文件已存在时先删除
		if (f.exists()) {
			f.delete();
		}
		Uri u = Uri.fromFile(f);
		// EXTRA_OUTPUT makes the camera write the full image to image_path, which is later passed
		// to the crop helper.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
		startActivityForResult(intent, REQUEST_CODE);
	}

	/**
	 * 选择头像图片
	 * 
	 * @param view
	 */
	@OnClick({ R.id.iv_agmerinfo_showimg })
	public void ImagesOnclick(View view) {
		// Both avatar views open the picture footer with target 0; the three WeChat card views
		// below do the same with 1.
		SetImageType = 0;
		incl_merinfo_footer.setVisibility(View.VISIBLE);

	}

	/**
	 * 正常显示图片
	 * 
	 * @param view
	 */
	@OnClick({ R.id.iv_merinfo_showimg })
	public void ImagesOtherOnclick(View view) {
		SetImageType = 0;
		incl_merinfo_footer.setVisibility(View.VISIBLE);

	}

	/**
	 * 微信名片
	 * 
	 * @param view
	 */
	@OnClick({ R.id.iv_weixinperson_showimg })
	public void WeixinPersonImgOnclick(View view) {
		SetImageType = 1;
		incl_merinfo_footer.setVisibility(View.VISIBLE);

	}

	/**
	 * 微信名片
	 * 
	 * @param view
	 */
	@OnClick({ R.id.tv_weixinperson_goneimg })
	public void WeixinPersonTvOnclick(View view) {
		SetImageType = 1;
		incl_merinfo_footer.setVisibility(View.VISIBLE);

	}

	/**
	 * 微信名片正常显示图片
	 * 
	 * @param view
	 */
	@OnClick({ R.id.iv_weixinperson_gonshowimg })
	public void WeixingoneOnclick(View view) {
		SetImageType = 1;
		incl_merinfo_footer.setVisibility(View.VISIBLE);

	}

	/**
	 * 隐藏提示内容
	 * 
	 * @param view
	 */
	@OnClick({ R.id.incl_merinfo_footer })
	public void FootViewsOnclick(View view) {
		// Tapping the footer background hides it, as btn_picexit does.
		incl_merinfo_footer.setVisibility(View.GONE);
	}

	/**
	 * 编辑地址
	 * 
	 * @param view
	 */
	@OnClick({ R.id.iv_merinfo_showaddressimg })
	public void EditAddressOnclick(View view) {
		// Moves the cursor to the end of the detail address.
		tv_merinfo_detailaddress.setSelection(tv_merinfo_detailaddress.length());
	}
	
	 private double x_pi = Math.PI * 3000.0 / 180.0;
	
	 /**
	  * Region name passed to PostData, set from the saved name or the region picker.
	  */
	 String resultnames ="";
	 /**
	  * 1 between a gallery or camera launch and its return; read in the ResultType 5 branch.
	  */
	 int iftypespic = 0;
	 /**
	  * Picture source passed to the crop helpers: 1 gallery, 2 camera.
	  */
	 int IfPic = 0;
	
}
