/*
 * Drives a prize form that, depending on the launch extra "type", creates a prize ("0"), edits an
 * existing one ("1") or shows a finished one read-only ("2"). onCreate fills level, name, count,
 * date and the picture grid from the shared ValidStatic lists and registers imageReceiver. Each
 * picker screen is started for a result, and ResultType records which one is pending so
 * onActivityResult can tell their returns apart. Pictures pass through gallery or camera, then
 * cropping, into the static Bimp.tempSelectBitmap list, and a broadcast redraws the grid.
 * TouchListen marks the form as edited, which makes leaving ask for confirmation; submitting
 * validates the form and posts it through AddPriceControl.
 */
package com.jaldarex.bole.view.first;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.jaldarex.bole.R;
import com.jaldarex.bole.controllers.adapt.PicGirdAdapt;
import com.jaldarex.bole.controllers.adapt.PicGirdDescAdapt;
import com.jaldarex.bole.controllers.entity.first.listgame.imgs;
import com.jaldarex.bole.controllers.entity.first.prize;
import com.jaldarex.bole.controllers.first.AddPriceControl;
import com.jaldarex.bole.controllers.first.MainControl;
import com.jaldarex.bole.models.first.base.BaseEditActivity;
import com.jaldarex.bole.models.first.base.ImageModes;
import com.jaldarex.bole.models.first.base.PageJumpModels;
import com.jaldarex.bole.models.first.base.SharePreModel;
import com.jaldarex.bole.models.first.base.ShowTipsModel;
import com.jaldarex.bole.models.first.base.TimesModel;
import com.jaldarex.bole.models.utils.images.ImagePagerActivity;
import com.jaldarex.bole.models.utils.images.Pic_GalleryActivity;
import com.jaldarex.bole.models.utils.internet.NetConns;
import com.jaldarex.bole.models.utils.statics.ValidStatic;
import com.jaldarex.bole.models.utils.view.ClearEditTextView;
import com.jaldarex.bole.models.utils.view.chosepic.util.Bimp;
import com.jaldarex.bole.models.utils.view.chosepic.util.FileUtils;
import com.jaldarex.bole.models.utils.view.chosepic.util.ImageItem;
import com.jaldarex.bole.models.utils.view.chosepic.util.Res;
import com.jaldarex.bole.models.utils.view.dialogs.DialogProgress;
import com.jaldarex.bole.view.common.AddPriceLevels;
import com.jaldarex.bole.view.common.DataDialogAddlevel;
import com.jaldarex.bole.view.common.ShowsDialog;
import com.tellalin.android.screen.ScreenAdaptationV_H;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 修改 新建奖品
 */
public class AddPricesActivity extends BaseEditActivity {
	@ViewInject(R.id.rel_topexit)
	private RelativeLayout iv_topexit;
	@ViewInject(R.id.rel_addprize_tops)
	private RelativeLayout rel_addprize_tops;
	@ViewInject(R.id.rel_addprize_data)
	private RelativeLayout rel_addprize_data;
	@ViewInject(R.id.tv_topok)
	private TextView tv_topok;
	@ViewInject(R.id.tv_toptxt)
	private TextView tv_toptxt;
	@ViewInject(R.id.tv_addprize_modes)
	private TextView tv_addprize_modes;
	@ViewInject(R.id.tv_addprize_level)
	private TextView tv_addprize_level;
	@ViewInject(R.id.tv_addprize_data)
	private TextView tv_addprize_data;
	@ViewInject(R.id.tv_addprize_infoname)
	private TextView tv_addprize_infoname;
	@ViewInject(R.id.tv_addprize_sum)
	private ClearEditTextView tv_addprize_sum;
	@ViewInject(R.id.tv_addprize_name)
	private ClearEditTextView tv_addprize_name;
	@ViewInject(R.id.incl_addprize_footer)
	private View incl_addprize_footer;
	@ViewInject(R.id.btn_piccard)
	private Button btn_piccard;
	@ViewInject(R.id.btn_picexit)
	private Button btn_picexit;
	private Button btn_picphone;
	private static final int TAKE_PICTURE = 1;

	@ViewInject(R.id.gr_addprize)
	private GridView gr_addprize;
	private PicGirdAdapt adapter; // 自定义的适配器
	/**
	 * DCIM folder on external storage, set in onCreate; PicPhotoOnclick creates the camera's
	 * output file under it.
	 */
	private String path;
	/**
	 * Passed as is to PostCropsAddEdit; nothing in this class assigns it, so it holds 0.
	 */
	private int flag;
	private int IfGetImage = 0;
	/**
	 * Full path of the camera output file, set in PicPhotoOnclick and handed to the crop step.
	 */
	private String image_path;
	private String fileName;
	/**
	 * The launching intent; the grid click reuses it to open Pic_GalleryActivity, so that screen
	 * receives the original extras plus "position".
	 */
	private Intent intent;
	
	/**
	 * Static; both picture buttons set it to CROP before starting their activity.
	 */
	private static int REQUEST_CODE;
	public final int CAMERA_LOCAL_RESULT = 2;
	MainControl mainControl=new MainControl();
	//标记请求方式
	int ResultType=0;
	AddPriceControl addPriceControl=new AddPriceControl();
	ImageModes imageModes=new ImageModes();
	String level = "", type = "", getlevels = "";
	String imagesid = "";
	//记录是否进行过操作
	int TouchListen = 0;
	/**
	 * In edit mode, collects every prize in ValidStatic.AddPrices whose level equals getlevels; it
	 * is passed to Initbacks when the screen closes.
	 */
	public List<prize> AddPrices=new ArrayList<prize>();
	private static final int CROP = 2;//take picture
	private static final int CROP_PICTURE = 3;// crop picture
	public static Bitmap bimap ;
	public static Bitmap mPictureBitmap = null;
	/**
	 * Static, so it outlives the activity; edit mode appends the prize's items on each onCreate
	 * and nothing in this class clears it.
	 */
	public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();
	//裁剪后得到的图片
	Bitmap getphoto=null;

	Uri photoUri;
	//是否首次记录
	int IfOneName=0,IfOnesum;
	//奖品时间的时间戳
	String TimeDatas = "";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Res.init(this);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_addprize);
		ScreenAdaptationV_H.ScreenAdaptation(this, R.id.ll_addprize);
		// Must follow setContentView, because injection looks up the views and click handlers in
		// the layout just set.
		ViewUtils.inject(this);
		// Empty start values, so in create mode the watchers compare user input against an empty
		// string.
		StrSum="";
		StrName="";
		intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		//设置文字是否有下划线
		tv_addprize_modes.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线 

		tv_addprize_modes.getPaint().setAntiAlias(true);//抗锯齿 

		path = Environment.getExternalStorageDirectory() + File.separator
				+ Environment.DIRECTORY_DCIM;
		tv_topok.setText("添加");
		tv_toptxt.setText("添加奖品");
		// The mode is read from the launching intent's "type" extra and controls every branch
		// below and each later click.
		type = PageJumpModels.GetActivitysPartment(
				AddPricesActivity.this, "type");
		bimap = BitmapFactory.decodeResource(
			    getResources(), 
			    R.drawable.pic_icon_addpic_unfocused);   
    	Calendar c=Calendar.getInstance();
		// One minute on, by the calendar, so minute 59 rolls into the next hour.
		c.add(Calendar.MINUTE, 1);
		int year=c.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based. In March it returns 2, so the month stored here is 3.
		int month=c.get(Calendar.MONTH)+1;
		int day=c.get(Calendar.DAY_OF_MONTH);
		int gethour = c.get(Calendar.HOUR_OF_DAY);
		int min=c.get(Calendar.MINUTE);  
		// On first use no "year" is stored yet, so the current time plus one minute is saved as
		// the default prize time.
		SharedPreferences preferences = getSharedPreferences("addprizesdata",MODE_PRIVATE);
		String getyear=preferences.getString("year", "");
		//判断数据是否为空，为空说明首次进入，直接添加
		if(getyear.length()==0){
			//记录，当前时间的后一分钟作为默认
			SharePreModel.BaseSharAddPrizeData(
					AddPricesActivity.this,
					String.valueOf(year),String.valueOf(month),
					String.valueOf(day),String.valueOf(gethour),
					String.valueOf(min)
					);
		}
		//新建
		if (type.equals("0")) {
			// In create mode only the first entry of AddLevelMap is used: its name and level
			// become the defaults. If that level is "5", the count field is emptied and disabled.
			Init();
			int i = 0;
			for (prize items : ValidStatic.AddLevelMap) {
				if (i == 0) {
					tv_addprize_level.setText(items.getPrizename());
					level = items.getPrizeLevel();
					if(items.getPrizeLevel().equals("5")){
						tv_addprize_sum.setHint("参与即有");
						tv_addprize_sum.setText("");
						tv_addprize_sum.setEnabled(false);
					}else{
						tv_addprize_sum.setEnabled(true);
					}
				}
				i++;
			}
		}
		//修改
		else if (type.equals("1")) {
			// Every prize with a matching level is added to AddPrices and rewrites the fields, so
			// when several match, the last one decides what is shown.
			getlevels = PageJumpModels.GetActivitysPartment(
					AddPricesActivity.this, "getlevels");
			for (prize items : ValidStatic.AddPrices) {
				if (items.getPrizeLevel().equals(getlevels)) {
					AddPrices.add(items);
					tv_addprize_level.setText(items.getPrizename());
					//名称
					tv_addprize_name.setText(items.getName());
					//参与即有
					if(items.getPrizeLevel().equals("5")){
						tv_addprize_sum.setHint("参与即有");
						tv_addprize_sum.setText("");
						tv_addprize_sum.setEnabled(false);
					}else{
						tv_addprize_sum.setText(items.getNumber());
						tv_addprize_sum.setEnabled(true);
					}
					StrSum=items.getNumber();
					StrName=items.getName();
					System.out.println("StrSumget"+StrSum);
					tv_addprize_data.setText(items.getShowdata());
					//时间戳
					TimeDatas=TimesModel.getTimeStamp(tv_addprize_data.getText().toString());
					level = items.getPrizeLevel();
					imagesid = items.getImgIds();
					// A copy, so later adds to Bimp.tempSelectBitmap and the clear() on exit
					// leave the prize's own list as it is.
					Bimp.tempSelectBitmap = new ArrayList<ImageItem>(items
							.getTempSelectBitmap());
					tempSelectBitmap
							.addAll(items
									.getTempSelectBitmap());

				}

			}
			// Init runs after the loop so the adapter is built once Bimp.tempSelectBitmap holds
			// the prize's pictures.
			Init();
		}
		//查看已领取
		else if(type.equals("2")){
			tv_addprize_modes.setVisibility(View.GONE);
			tv_topok.setVisibility(View.GONE);
			//设置顶部
			tv_toptxt.setText("奖品详情");
			//设置奖品等级
			addPriceControl.GetLeVelName(ValidStatic.AddPrizedetail.getPrizeLevel(),
					                     tv_addprize_level);
			tv_addprize_name.setText(ValidStatic.AddPrizedetail.getName());
			//如果奖品等级是参与即有，下方无此项
			if(ValidStatic.AddPrizedetail.getPrizeLevel().equals("5")){
				tv_addprize_sum.setHint("参与即有");
			}else{
				tv_addprize_sum.setText(ValidStatic.AddPrizedetail.getNumber());
			}
			tv_addprize_data.setText(TimesModel.GetTimetActInfo(ValidStatic.AddPrizedetail.getEndTime()));
			tv_addprize_level.setEnabled(false);
			tv_addprize_name.setFocusableInTouchMode(false);
			//控制下方预览
			//输入控件不可编辑
			tv_addprize_infoname.setText(ValidStatic.AddPrizedetail.getName());
			tv_addprize_sum.setEnabled(false);
			tv_addprize_data.setEnabled(false);
			//填充预览数据
			PicGirdDescAdapt descAdapt=new PicGirdDescAdapt(AddPricesActivity.this, 
					ValidStatic.AddPrizedetail.getImgs());
			gr_addprize.setAdapter(descAdapt);
			// URLs are added in the same order as getImgs(), so a grid position is also the index
			// of its URL.
			final ArrayList<String> largeImageUrls = new ArrayList<String>();  
			for(imgs items:ValidStatic.AddPrizedetail.getImgs()){
				largeImageUrls.add(items.getLargeImg().getUrl());
			}
			gr_addprize.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					imageBrower(position, largeImageUrls);
				}
			});
		}
		// The watchers are attached after the fields are filled, so the setText calls made during
		// loading do not mark the form as edited.
		tv_addprize_sum.addTextChangedListener(textWatchersum);
		tv_addprize_name.addTextChangedListener(textWatchername);
		// Phone input type gives the count field a numeric keypad.
		tv_addprize_sum.setInputType(InputType.TYPE_CLASS_PHONE);
		// Receives the broadcast that onActivityResult sends after a crop succeeds.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.xin.action.broadcast");
		registerReceiver(imageReceiver, filter);
	}
	/**
	 * Opens the full-screen pager on the tapped picture, using the URL list and the start index.
	 */
	protected void imageBrower(int position, ArrayList<String> urls) {
		Intent intent = new Intent(this, ImagePagerActivity.class);
		// 图片url
		intent.putExtra("image_urls", urls);
		intent.putExtra("image_index", position);
		startActivity(intent);
	}

	@Override
	protected void onRestart() {
		// Bimp.max grows by one per restart until it reaches the selected count, and the grid is
		// redrawn either way.
		// type "2" (view mode) never builds this adapter: its grid holds PicGirdDescAdapt.
		if (adapter == null) {
		} else if (Bimp.max == Bimp.tempSelectBitmap.size()) {
			adapter.notifyDataSetChanged();
		} else {
			Bimp.max += 1;
			adapter.notifyDataSetChanged();
		}
		super.onRestart();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && ResultType!=8) {
			//选择头像后隐藏底部
			incl_addprize_footer.setVisibility(View.GONE);
			ContentResolver resolver = getContentResolver();
			switch (requestCode) {
			case CROP_PICTURE:
			break;
			case CROP://从系统图库选择或拍照返回，进行裁剪
				// Set before the crop starts, so the result coming back from cropping is routed to
				// the branch below.
				ResultType=8;
				imageModes.PostCropsAddEdit(data,AddPricesActivity.this,
						CROP_PICTURE,flag,photoUri,fileName,image_path,IfPic);	
			}
		}
		//裁剪图片成功，进行提交图像
		else if(ResultType==8){
			incl_addprize_footer.setVisibility(View.GONE);
			ResultType=0;
			if (data != null) {
				String path = data.getStringExtra("cropImagePath");
				// An empty path gives no picture; a non-empty one is decoded and appended to the
				// shared selection.
				if (path.length() != 0) {
					getphoto = BitmapFactory.decodeFile(path); 
					ImageItem takePhoto = new ImageItem();
					takePhoto.setImagePath(path);
					Bimp.tempSelectBitmap.add(takePhoto);
							// Goes to imageReceiver in this activity, which refreshes the grid and
							// marks the form as edited.
							Intent intent = new Intent("com.xin.action.broadcast");
							sendBroadcast(intent);
				}
			}
		}

 	else if(ResultType==2){	
			ResultType=0;
			//选择时间后返回
			if(!data.getStringExtra("result").equals("0")){
				//表明做了操作
				TouchListen=1;
				tv_addprize_data.setText(data.getStringExtra("resultshow"));
				//将时间转换成毫秒值
				TimeDatas=TimesModel.getTimeStamp(tv_addprize_data.getText().toString());
			}
 	}
	else if(ResultType==5){	
		ResultType=0;
		//确认退出后返回
		if(!data.getStringExtra("result").equals("0")){
			if(type.equals("1")){
				addPriceControl.Initbacks(level, tv_addprize_name, tv_addprize_sum, tv_addprize_data, tv_addprize_level, imagesid, AddPrices, TimeDatas);
			}
			//注销广播
			unregisterReceiver(imageReceiver);
			Bimp.tempSelectBitmap.clear();
			if(getphoto!=null){
				getphoto.recycle();
			}
			finish();
		}
	}
	else if(ResultType==1){	
		ResultType=0;
		//选择奖品等级后返回
		String result=data.getStringExtra("result");
		if(!result.equals("0")){
			//表明做了操作
			TouchListen=1;
			//显示奖品等级
			tv_addprize_level.setText(result);
			level=data.getStringExtra("resultid");

			//只有等级为参与即有时，才会提示参与即有
			if(level.equals("5")){
				tv_addprize_sum.setHint("参与即有");
				tv_addprize_sum.setText("");
				tv_addprize_sum.setEnabled(false);
			}else{
				tv_addprize_sum.setHint("请输入奖励人数");
				tv_addprize_sum.setEnabled(true);
			}
		}
	}else {
		switch (requestCode) {
		case TAKE_PICTURE:
			// The selection holds at most 9 pictures; a capture beyond that is not stored.
			if (Bimp.tempSelectBitmap.size() < 9 && resultCode == RESULT_OK) {
				String fileName = String.valueOf(System.currentTimeMillis());
				Bitmap bm = (Bitmap) data.getExtras().get("data");
				FileUtils.saveBitmap(bm, fileName);

				ImageItem takePhoto = new ImageItem();
				Bimp.tempSelectBitmap.add(takePhoto);
			}
			break;
		}
	}
}
	// 更新如果选择完图片后
	BroadcastReceiver imageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			//如果选择了图片，就认为进行过操作了
			TouchListen=1;
			if (Bimp.max == Bimp.tempSelectBitmap.size()) {
				adapter.notifyDataSetChanged();
			} else {
				Bimp.max ++;
				adapter.notifyDataSetChanged();
			}
		}
	};
	/**
	 * Builds the editable picture grid over Bimp.tempSelectBitmap with the default selection
	 * highlight removed.
	 */
	public void Init() {
		//去除系统自带的选择背景色
		gr_addprize.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new PicGirdAdapt(this);
		gr_addprize.setAdapter(adapter);
		gr_addprize.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// A position equal to the list size is the cell after the last picture; it opens
				// the gallery/camera menu, while any other cell opens the gallery viewer.
				if (position == Bimp.tempSelectBitmap.size()) {
					// 显示图片选择菜单
					incl_addprize_footer.setVisibility(View.VISIBLE);
				} else {
					intent.putExtra("position", "1");
					intent.setClass(AddPricesActivity.this,
							Pic_GalleryActivity.class);
					startActivity(intent);
				}
			}
		});
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("AddPricesActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("AddPricesActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		// The exit paths unregister before finish(); a screen the system destroys without them has not.
		if (!isFinishing()) {
			unregisterReceiver(imageReceiver);
		}
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			//此处首先获取记录状态
			if(TouchListen==1&&!type.equals("2")){
				ResultType=5;
				PageJumpModels.ParmentGeneralActivitysResult(
						AddPricesActivity.this, ShowsDialog.class, "type", "3");
			}else{
				if(type.equals("1")){
					addPriceControl.Initbacks(level, tv_addprize_name, tv_addprize_sum, tv_addprize_data, tv_addprize_level, imagesid, AddPrices, TimeDatas);
				}
				unregisterReceiver(imageReceiver);
				Bimp.tempSelectBitmap.clear();
				if(getphoto!=null){
					getphoto.recycle();
				}
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	//点击返回按钮
	@OnClick(R.id.rel_topexit)
	public void Exits(View v){
		if(TouchListen==1&&!type.equals("2")){
			ResultType=5;
			PageJumpModels.ParmentGeneralActivitysResult(
					AddPricesActivity.this, ShowsDialog.class, "type", "3");
		}else{
			if(type.equals("1")){
				addPriceControl.Initbacks(level, tv_addprize_name, tv_addprize_sum, tv_addprize_data, tv_addprize_level, imagesid, AddPrices, TimeDatas);
			}
			unregisterReceiver(imageReceiver);
			Bimp.tempSelectBitmap.clear();
			if(getphoto!=null){
				getphoto.recycle();
			}
			finish();
		}
	}
	
	//点击完成提交按钮
	@OnClick(R.id.rel_addprize_tops)
	public void OkOnClcik(View v) {
		//此处提交数据
		try {
			//首先验证数据合法性,是否为空
			if(addPriceControl.ValiAddPrice(tv_addprize_level, tv_addprize_name,
					tv_addprize_sum,tv_addprize_data,AddPricesActivity.this,TimeDatas)){
				if(tv_addprize_level.getText().toString().trim().length()==0){
					ShowTipsModel.showTips(R.drawable.ic_address_bg, "请选择奖品等级", AddPricesActivity.this);
				}else{
					//获取网络状态
					boolean IsConn=NetConns.IfConn(AddPricesActivity.this);
					if(IsConn){
						DialogProgress.getInstance().registDialogProgress(
								AddPricesActivity.this);
						//commitdata
						addPriceControl.PostImage(AddPricesActivity.this, tv_addprize_name, tv_addprize_sum, 
								tv_addprize_data, level,imageReceiver, tv_addprize_level,TimeDatas);
					}
				}	
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//点击图片遮罩
	@OnClick(R.id.incl_addprize_footer)
	public void FootViewsOnclick(View v){
		incl_addprize_footer.setVisibility(View.GONE);
	}
	
	//取消图片选择按钮
	@OnClick(R.id.btn_picexit)
	public void PicExitOnclick(View v){
		incl_addprize_footer.setVisibility(View.GONE);
	}
	//点击奖品等级选择选项
	@OnClick(R.id.rel_addprize_level)
	public void AddPriceOnClcik(View v) {
		//此处跳转到选择奖品等级
		if(!type.equals("2")){
			ResultType = 1;
			PageJumpModels.ParmentGeneralActivitysResult(
					AddPricesActivity.this, AddPriceLevels.class, "getlevels",
					getlevels);
		}
	}

	//点击 相册 选择图片
	@OnClick(R.id.btn_piccard)
	public void PicCardOnclick(View v) {
		IfPic=1;
		REQUEST_CODE=CROP;
		incl_addprize_footer.setVisibility(View.GONE);
		imageModes.PicCardJump(AddPricesActivity.this,
				REQUEST_CODE);
	}
	//点击 图片示例 跳转到示例界面
	@OnClick(R.id.rel_addprize_modes)
	public void ImgModesOnclick(View v){
		PageJumpModels.GeneralActivitys(AddPricesActivity.this, ImageModelsActivity.class);
	}
	//点击 拍照 选择图片
	int IfPic;
	@OnClick(R.id.btn_picphone)
	public void PicPhotoOnclick(View v){
		// REQUEST_CODE is CROP, so the camera result lands in the CROP case of
		// onActivityResult and goes to cropping, like a gallery pick. IfPic 2 marks the camera
		// source and 1 the gallery.
		REQUEST_CODE=CROP;
		incl_addprize_footer.setVisibility(View.GONE);
		IfPic=2;
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); 
		// The name combines a 12-hour timestamp with a random fractional number, so two shots in
		// the same second still get different files; any existing file with that name is deleted
		// first.
		String temName = DateFormat.format("yyMMdd_hhmmss",
				System.currentTimeMillis())
				+ "_" + (Math.random() * 100) + ".jpg";
		image_path = path + File.separator + temName;
		File file = new File(image_path);
		if (file.exists()) {
			file.delete();
		}
		Uri u = Uri.fromFile(file);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
		startActivityForResult(intent,REQUEST_CODE);
	}
	//点击添加奖品时间dialog
	@OnClick(R.id.rel_addprize_data)
	public void AdddataOnClcik(View v){
		//此处不主动进行
		if(!type.equals("2")){
			ResultType=2;
			PageJumpModels.GeneralActivityResult(AddPricesActivity.this, DataDialogAddlevel.class);
		}
	}
	
	/**
	 * Values the form started with: empty in create mode, the prize's number and name in edit
	 * mode. The watchers compare input against them.
	 */
	String StrSum,StrName;
	/** * 监听输入框的文字改变事件 */
	private TextWatcher textWatchersum = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		@Override
		public void afterTextChanged(Editable s) {
			IfOnesum=1;
			if(tv_addprize_sum.getText().toString().length()>0){
				if(IfOnesum==0){
					IfOnesum=1;
				}else{
					System.out.println("StrSum"+StrSum);
					if(!StrSum.equals(tv_addprize_sum.getText().toString())){
						TouchListen=1;
					}
				}
				
			}
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

			
		}
	};
	
	
	/** * 监听输入框的文字改变事件 */
	private TextWatcher textWatchername = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		@Override
		public void afterTextChanged(Editable s) {
			IfOneName=1;
			if(tv_addprize_name.getText().toString().length()>=0){
				if(IfOneName==0){
					IfOneName=1;
				}else{
					System.out.println("StrName"+StrName);
					if(!StrName.equals(tv_addprize_name.getText().toString())){
						TouchListen=1;
					}
				}
				
			}
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

			
		}
	};
	
	
}
