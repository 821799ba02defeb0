/*
 * Lets the user edit a share title and body, change the picture, and post the result to the
 * SHARE_MEDIA.WEIXIN or WEIXIN_CIRCLE platform through the Umeng social controller. onCreate fills
 * the fields from intent extras. When an "imgs" extra is present, onCreate loads it and marks a
 * picture as chosen. A gallery or camera pick returns under CROP and is sent on for cropping; the
 * crop returns under CROP_PICTURE and replaces imgs and the picture. Each share click checks the
 * picture and both texts, then calls initSocialSDK, initPlatformMap and post in that order, and
 * the share listener closes the page when posting completes.
 */
package com.jaldarex.bole.view.first;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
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
import com.jaldarex.bole.controllers.first.EditDocuControl;
import com.jaldarex.bole.models.first.base.BaseEditActivity;
import com.jaldarex.bole.models.first.base.ImageModes;
import com.jaldarex.bole.models.first.base.PageJumpModels;
import com.jaldarex.bole.models.first.base.ShowTipsModel;
import com.jaldarex.bole.models.utils.protocol.ProtocolManager;
import com.jaldarex.bole.models.utils.statics.ValidStatic;
import com.jaldarex.bole.models.utils.view.ClearEditTextView;
import com.jaldarex.bole.models.utils.view.image.ImageTools;
import com.jaldarex.bole.models.utils.view.imagecommon.ImageLoadercomm;
import com.tellalin.android.screen.ScreenAdaptationV_H;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 编辑页面
 * @describe
 */
public class EditDocuActivity extends BaseEditActivity implements View.OnClickListener {
	@ViewInject(R.id.rel_topexit)
	private RelativeLayout iv_topexit;
	@ViewInject(R.id.tv_toptxt)
	private TextView tv_toptxt;
	@ViewInject(R.id.tv_topok)
	private TextView tv_topok;
	@ViewInject(R.id.tv_tochange)
	private TextView tv_tochange;
	@ViewInject(R.id.tv_editdocu_detinfo)
	private ClearEditTextView tv_editdocu_detinfo;
	@ViewInject(R.id.tv_editdocu_title)
	private ClearEditTextView tv_editdocu_title;
	@ViewInject(R.id.iv_editdocu)
	private ImageView iv_editdocu;//正常编辑的背景
	@ViewInject(R.id.iv_agineditdocu)
	private ImageView iv_agineditdocu;//正常编辑的背景
	@ViewInject(R.id.tv_editdocu_sum)
	private TextView tv_editdocu_sum;

	@ViewInject(R.id.iv_share_weixin)
	private ImageView iv_share_weixin;//微信
	@ViewInject(R.id.iv_share_weixincircle)
	private ImageView iv_share_weixincircle;//朋友圈
	@ViewInject(R.id.tv_deitdocu_weixin)
	private TextView tv_deitdocu_weixin;

	@ViewInject(R.id.tv_deitdocu_weixincircle)
	private TextView tv_deitdocu_weixincircle;

	@ViewInject(R.id.btn_piccard)
	private Button btn_piccard;//相册
	@ViewInject(R.id.btn_picphone)
	private Button btn_picphone;//拍照
	@ViewInject(R.id.btn_picexit)
	private Button btn_picexit;//取消

	@ViewInject(R.id.incl_editdocu_footer)
	private View incl_editdocu_footer;

	/**
	 * Bitmap from the latest CROP_PICTURE result; it is what gets written to MediaStore below.
	 */
	private Bitmap mPictureBitmap = null;
	private int IfGetImage = 0;
	/**
	 * Gallery and camera both start under CROP; that result is forwarded for cropping with
	 * CROP_PICTURE as the next request code.
	 */
	private static final int CROP = 2;        //调用系统裁剪图片
	private static final int CROP_PICTURE = 3 ;//获取剪切图片

	/**
	 * Static, so it is shared by every instance; it is set to CROP just before each picture jump.
	 */
	private static int REQUEST_CODE;
	private ImageLoadercomm ImageLoader;
	private int ResultType;
	public final int CAMERA_LOCAL_RESULT = 2;
	EditDocuControl editDocuControl = new EditDocuControl();

	String img = "";
	String title = "";
	String content = "";
	String path = "";
	String link = "";
	/**
	 * Picture location used as the share image; it starts as the "imgs" extra and becomes the
	 * saved file path after a crop.
	 */
	String imgs = "";

	/**
	 * Stays 0 until a picture is known; every share handler refuses to post while it is 0.
	 */
	int RessultType = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_editdocu);
		ScreenAdaptationV_H.ScreenAdaptation(EditDocuActivity.this, R.id.ll_editdocu);
		// Injection must run after setContentView so the @ViewInject ids resolve in the inflated
		// layout; every view access below depends on it.
		ViewUtils.inject(EditDocuActivity.this);
		tv_topok.setVisibility(View.GONE);
		tv_toptxt.setText("选择分享文案");
		tv_tochange.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		// The checks below call length() on each of these values, so each must come back non-null.
		img = PageJumpModels.GetActivitysPartment(this, "img");
		title = PageJumpModels.GetActivitysPartment(this, "title");
		content = PageJumpModels.GetActivitysPartment(this, "content");
		imgs = PageJumpModels.GetActivitysPartment(EditDocuActivity.this, "imgs");
		// Share target URL for both share contents built in setWXShareContent.
		link = ValidStatic.links;
		ImageLoader = ImageLoadercomm.getInstance(3, ImageLoadercomm.Type.LIFO);
		iv_agineditdocu.setVisibility(View.GONE);
		System.out.println(ValidStatic.links + "ValidStatic.links");
		if (img.length() != 0) {
		} else {
		}
		if (title.length() != 0) {
			tv_editdocu_title.setText(title);
		}
		if (content.length() != 0) {
			tv_editdocu_detinfo.setText(content);
		}
		// A picture passed in counts as chosen, so sharing is allowed without picking a new one.
		if (imgs.length() != 0) {
			RessultType = 1;
			ProtocolManager.getInstance(EditDocuActivity.this).loadImage(iv_editdocu, imgs);
		}

		// Starts the remaining-character counter for the body text.
		tv_editdocu_detinfo.addTextChangedListener(textWatcher);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("EditDocuActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		// Closes any share board still open from initSocialSDK before the page resumes.
		mController.dismissShareBoard();
		super.onResume();
		MobclickAgent.onPageStart("EditDocuActivity");
		MobclickAgent.onResume(this);
	}

	@OnClick(R.id.rel_topexit)
	public void Exits(View view) {
		this.finish();
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * 切换图片
	 *
	 * @param view
	 */
	@OnClick(R.id.tv_tochange)
	public void FootViewsOnclick(View view) {
		// Shows the footer with the album, camera and cancel buttons.
		incl_editdocu_footer.setVisibility(View.VISIBLE);
	}

	/**
	 * 关闭选择照片
	 *
	 * @param view
	 */
	@OnClick(R.id.btn_picexit)
	public void PicExitOnclick(View view) {
		incl_editdocu_footer.setVisibility(View.GONE);
	}

	/**
	 * 微信
	 *
	 * @param view
	 */
	@OnClick(R.id.tv_deitdocu_weixin)
	public void WeiXinTxtOnclick(View view) {
		// The text label and the icon for the same target run the same check; post(1) selects the
		// friend platform.
		if (RessultType != 0 && tv_editdocu_title.getText().toString().length() != 0
				&& tv_editdocu_detinfo.getText().toString().length() != 0) {
			initSocialSDK();
			initPlatformMap();
			post(1);
		} else {
			ShowTipsModel.showTips(R.drawable.ic_address_bg, "请完善分享文案内容", EditDocuActivity.this);
		}
	}

	/**
	 * 微信
	 *
	 * @param view
	 */
	@OnClick(R.id.iv_share_weixin)
	public void WeiXinOnclick(View view) {
		if (RessultType != 0 && tv_editdocu_title.getText().toString().length() != 0
				&& tv_editdocu_detinfo.getText().toString().length() != 0) {
			initSocialSDK();
			initPlatformMap();
			post(1);
		} else {
			ShowTipsModel.showTips(R.drawable.ic_address_bg, "请完善分享文案内容", EditDocuActivity.this);
		}
	}

	/**
	 * 朋友圈
	 *
	 * @describe
	 */
	@OnClick(R.id.iv_share_weixincircle)
	public void WeiXinCircleOnclick(View view) {
		// Same check as the friend buttons, but post(2) selects the circle platform.
		if (RessultType != 0 && tv_editdocu_title.getText().toString().length() != 0
				&& tv_editdocu_detinfo.getText().toString().length() != 0) {
			initSocialSDK();
			initPlatformMap();
			post(2);
		} else {
			ShowTipsModel.showTips(R.drawable.ic_address_bg, "请完善分享文案内容", EditDocuActivity.this);
		}
	}
	/**
	 * 朋友圈
	 *
	 * @describe
	 */
	@OnClick(R.id.tv_deitdocu_weixincircle)
	public void WeiXinTxtCircleOnclick(View view) {
		if (RessultType != 0 && tv_editdocu_title.getText().toString().length() != 0
				&& tv_editdocu_detinfo.getText().toString().length() != 0) {
			initSocialSDK();
			initPlatformMap();
			post(2);
		} else {
			ShowTipsModel.showTips(R.drawable.ic_address_bg, "请完善分享文案内容", EditDocuActivity.this);
		}
	}

	//分享完成后关闭页面
	SocializeListeners.SnsPostListener mShareListener = new SocializeListeners.SnsPostListener() {

		@Override
		public void onStart() {
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
			finish();
		}
	};

	/**
	 * The index picks a name, and the name picks a platform from mPlatformsMap. For example, 1
	 * gives "微信好友" and SHARE_MEDIA.WEIXIN, and 2 gives "朋友圈" and WEIXIN_CIRCLE. initPlatformMap
	 * must run first, or get returns null.
	 */
	private void post(int index) {
		String[] names = {"新浪微博", "微信好友", "朋友圈", "qq好友", "qq空间"};
		SHARE_MEDIA platform = mPlatformsMap.get(names[index]);
		mController.postShare(EditDocuActivity.this, platform, mShareListener);
	}

	/**
	 * 相册
	 *
	 * @describe
	 */
	@OnClick(R.id.btn_piccard)
	public void PicCardOnclick(View view) {
		// Album and camera both use CROP, so both kinds of result pass through the cropping step.
		REQUEST_CODE = CROP;
		imageModes.PicCardJump(EditDocuActivity.this, REQUEST_CODE);
	}

	/**
	 * 拍照
	 *
	 * @describe
	 */
	@OnClick(R.id.btn_picphone)
	public void PicPhotoOnclick(View view) {
		REQUEST_CODE = CROP;
		imageModes.PicPhotoJump(EditDocuActivity.this, REQUEST_CODE);
	}

	Uri uri;
	ImageModes imageModes = new ImageModes();
	private int flag;
	UMSocialService mController = UMServiceFactory.getUMSocialService("myshare");
	Map<String, SHARE_MEDIA> mPlatformsMap = new HashMap<String, SHARE_MEDIA>();

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful results are handled; a cancelled pick leaves the footer showing.
		if (resultCode == RESULT_OK) {//此处的 RESULT_OK 是系统自定义得一个常量
			incl_editdocu_footer.setVisibility(View.GONE);
			ContentResolver resolver = getContentResolver();
			/**
			 * 因为两种方式都用到了startActivityForResult方法，这个方法执行完后都会执行onActivityResult方法，
			 * 所以为了区别到底选择了那个方式获取图片要进行判断，这里的requestCode跟startActivityForResult里面第二个参数对应
			 */
			if (requestCode == CROP_PICTURE) {    //直接裁剪图片区域
				int takePickture = 0;
				Uri takeUri = data.getData();
				if (takeUri != null) {
					// First tries to decode a file at the returned URI's path.
					mPictureBitmap = BitmapFactory.decodeFile(takeUri.getPath());
				}
				// takePickture stays 0, so whenever extras exist, their "data" bitmap replaces any
				// bitmap decoded above.
				if (takePickture == 0) {
					Bundle bundle = data.getExtras();
					if (bundle != null) {
						mPictureBitmap = (Bitmap) bundle.get("data");
						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						mPictureBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
					}
				}

				// Saves the bitmap to MediaStore and keeps its content URI. The file path then
				// becomes imgs, so the next share uses the new picture. When it cannot be saved
				// (no picture, or the store refuses it) the page keeps its picture and says so.
				String saved = MediaStore.Images.Media.insertImage(getContentResolver(), mPictureBitmap, null, null);
				if (saved == null) {
					ShowTipsModel.showTips(R.drawable.ic_address_bg, "图片保存失败", EditDocuActivity.this);
				} else {
					// The returned content URI is turned into a file path, and that path becomes
					// the new share image.
					uri = Uri.parse(saved);
					path = ImageTools.getRealFilePath(this, uri);
					imgs = path;
					Bitmap getphoto = ImageTools.getBitmap(uri,EditDocuActivity.this);
					// The same drawable goes on both views. iv_editdocu is hidden and
					// iv_agineditdocu is shown, so the new picture replaces the one loaded in
					// onCreate.
					Drawable drawable = new BitmapDrawable(getphoto);
					iv_editdocu.setBackgroundDrawable(drawable);
					iv_agineditdocu.setBackgroundDrawable(drawable);
					iv_editdocu.setBackgroundDrawable(drawable);
					iv_editdocu.setVisibility(View.GONE);
					iv_agineditdocu.setVisibility(View.VISIBLE);
					RessultType = 1;
				}
			} else if (requestCode == CROP) {//先调用系统自带的裁剪图片在剪切  获得data值
				// Forwards the picked image to cropping with CROP_PICTURE, so the cropped result
				// comes back to the branch above.
				imageModes.PostCropsEdit(data, EditDocuActivity.this, CROP_PICTURE, flag);
			}

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 获得文本框里字符的个数
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

		}

		@Override
		public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

		}

		@Override
		public void afterTextChanged(Editable edit) {
			// Counts down from 300 and clamps at 0. For example, 5 characters show "295", and 320
			// characters give -20, which shows as "0".
			if (tv_editdocu_detinfo.getText().length() == 0) {
				tv_editdocu_sum.setText("300");
			} else {
				int GetSum = 300 - tv_editdocu_detinfo.getText().toString().length();
				if (GetSum <= 0) {
					tv_editdocu_sum.setText("0");
				} else {
					tv_editdocu_sum.setText(GetSum + "");
				}
			}
		}
	};

	//进行分享SDK的初始化
	private void initSocialSDK() {
		//添加微信平台
		addWXPlatform(EditDocuActivity.this);
		// Share content is rebuilt from the current texts and imgs on each click, so later edits
		// are what gets posted.
		setWXShareContent(EditDocuActivity.this);
		mController.getConfig().setPlatforms(SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
				SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE);
		mController.getConfig().closeToast();
		// openShare is followed at once by dismissShareBoard, so no board stays on screen; post
		// then shares straight to a single platform.
		mController.openShare(this, false);
		mController.dismissShareBoard();
	}

	/**
	 * Both contents carry the same text, title, link and image built from imgs. One is registered
	 * for the friend platform and one for the circle platform.
	 */
	public void setWXShareContent(Context context) {
		UMImage logoImage = new UMImage(context, R.drawable.ic_launcher);
		UMImage shareImage = new UMImage(context, imgs);
		UMImage urlImage = new UMImage(context, R.drawable.ic_launcher);
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(tv_editdocu_detinfo.getText().toString());
		weixinContent.setTitle(tv_editdocu_title.getText().toString());
		weixinContent.setTargetUrl(link);
		weixinContent.setShareMedia(shareImage);
		mController.setShareMedia(weixinContent);
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(tv_editdocu_detinfo.getText().toString());
		circleMedia.setTitle(tv_editdocu_title.getText().toString());
		//设置朋友圈title
		circleMedia.setShareMedia(shareImage);
		circleMedia.setTargetUrl(link);
		mController.setShareMedia(circleMedia);
	}

	/**
	 * @param context
	 * @功能描述 : 添加微信平台分享
	 */
	public void addWXPlatform(Context context) {
		String appId = "YOUR_WEIXIN_APP_ID";
		String appSecret = "YOUR_WEIXIN_APP_SECRET";
		// 添加微信平台

		UMWXHandler wxHandler = new UMWXHandler(context, appId, appSecret);
		wxHandler.addToSocialSDK();

		// 支持微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(context, appId, appSecret);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
    }
	/**
	 * Keys must match the names array in post; calling it on every click overwrites the same five
	 * entries.
	 */
	private void initPlatformMap() {
		mPlatformsMap.put("新浪微博", SHARE_MEDIA.SINA);
		mPlatformsMap.put("微信好友", SHARE_MEDIA.WEIXIN);
		mPlatformsMap.put("朋友圈", SHARE_MEDIA.WEIXIN_CIRCLE);
		mPlatformsMap.put("qq好友", SHARE_MEDIA.QQ);
		mPlatformsMap.put("qq空间", SHARE_MEDIA.QZONE);
	}
}
