/*
 * Runs the screen for creating an activity: title, rule text, start and end times, and a list of
 * at most five prize levels, with a draft that survives being reopened. The prize lists live in
 * the static ValidStatic.AddPrices and ValidStatic.AddLevelMap and are stored as Base64
 * Java-serialized strings in SharedPreferences; Init reads them and onActivityResult writes them
 * back. Child screens are opened for a result, and the static ResultType, not the request code,
 * tells onActivityResult which child answered. Both the exit button and the back key reset every
 * shared static and clear the saved times before finishing.
 */
package com.jaldarex.bole.view.first;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.jaldarex.bole.R;
import com.jaldarex.bole.controllers.adapt.CreateActFooterAdapt;
import com.jaldarex.bole.controllers.entity.first.prize;
import com.jaldarex.bole.controllers.first.AddPriceLevelsControl;
import com.jaldarex.bole.controllers.first.CreateExerseControl;
import com.jaldarex.bole.models.first.base.BaseEditActivity;
import com.jaldarex.bole.models.first.base.PageJumpModels;
import com.jaldarex.bole.models.first.base.SharePreModel;
import com.jaldarex.bole.models.first.base.TimesModel;
import com.jaldarex.bole.models.utils.internet.NetConns;
import com.jaldarex.bole.models.utils.statics.ValidStatic;
import com.jaldarex.bole.models.utils.view.ClearEditTextView;
import com.jaldarex.bole.models.utils.view.dialogs.DialogProgress;
import com.jaldarex.bole.view.common.DataDialog;
import com.jaldarex.bole.view.common.DataDialogEnd;
import com.jaldarex.bole.view.common.PriceHighToLowComparator;
import com.tellalin.android.screen.ScreenAdaptationV_H;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Much of its state is static, on this class, on ValidStatic and on the two date dialogs, so a
 * later instance of this screen sees whatever the last one left behind unless an exit path resets
 * it.
 */
public class CreateExerseActivity extends BaseEditActivity {

	@ViewInject(R.id.tv_topok)
	private TextView tv_topok;
	@ViewInject(R.id.tv_toptxt)
	private TextView tv_toptxt;
	@ViewInject(R.id.rel_topexit)
	private RelativeLayout iv_topexit;
	/**
	 * Controller that loads the horizontal circle list and validates and posts the form; every
	 * network action on this screen goes through it.
	 */
	CreateExerseControl createExerseControl = new CreateExerseControl();
	// top中圈子列表
	List<Map<String, Object>> ListMapTop = new ArrayList<Map<String, Object>>();
	List<Map<String, Object>> ListMapFooter = new ArrayList<Map<String, Object>>();
	@ViewInject(R.id.hv_cractivity)
	private RecyclerView hv_cractivity;
	@ViewInject(R.id.cl_cract_desc)
	private EditText cl_cract_desc;// EditText
	/**
	 * Set to 1 by the description watcher when the text wraps to more than five lines, otherwise
	 * 0.
	 */
	public int LinesFive = 0;// 描述是否小于等于5行
	@ViewInject(R.id.tv_cract_sums)
	private TextView tv_cract_sums;//还剩几字
	@ViewInject(R.id.ll_cract_start)
	private LinearLayout ll_cract_start;//开始时间
	@ViewInject(R.id.tv_cract_start)
	private TextView tv_cract_start;
	@ViewInject(R.id.tv_cract_showstart)
	private TextView tv_cract_showstart;
	@ViewInject(R.id.ll_cract_end)
	private LinearLayout ll_cract_end;//结束时间
	@ViewInject(R.id.tv_cract_end)
	private TextView tv_cract_end;
	@ViewInject(R.id.tv_cract_showend)
	private TextView tv_cract_showend;
	@ViewInject(R.id.incl_cract_dialogs)
	private View incl_cract_dialogs;//未获得数据显示刷新
	@ViewInject(R.id.my_cractivity)
	private ScrollView my_cractivity;//大刷新
	// 无网显示页面
	@ViewInject(R.id.incl_cractnointernet)
	private View incl_nointernet;
	// 超出流量显示页面
	@ViewInject(R.id.incl_cracttimeout)
	private View incl_timeout;
	// 无网刷新按键
	@ViewInject(R.id.tv_nointernet_btn)
	private TextView tv_nointernet_btn;
	// 流量刷新按键
	@ViewInject(R.id.tv_timeout_btn)
	private TextView tv_timeout_btn;
	/**
	 * Static so it still holds its value when the result arrives: 1 prize list, 2 start time, 3
	 * end time, 4 prize deleted, 5 submission finished; each branch of onActivityResult sets it
	 * back to 0.
	 */
	public static int ResultType = 0;
	/**
	 * Becomes 1 once a start or end time is picked; the exit checks read it together with the
	 * other fields.
	 */
	public int DataTouch;// 是否选择过时间
	@ViewInject(R.id.ll_cract_addprices)
	private LinearLayout ll_cract_addprices;// 添加价格
	@ViewInject(R.id.lv_cractivity_foot)
	private ListView lv_cractivity_foot;
	/**
	 * Sorted copy of ValidStatic.AddPrices that backs the footer adapter; the item click handler
	 * indexes it by position, so it must be rebuilt together with the adapter.
	 */
	public List<prize> getAddPrices = new ArrayList<prize>();// 添加价格list
	AddPriceLevelsControl addPriceLevelsControl = new AddPriceLevelsControl();
	@ViewInject(R.id.iv_cract_addimg)
	private ImageView iv_cract_addimg;
	@ViewInject(R.id.tv_cract_addtxts)
	private TextView tv_cract_addtxts;
	@ViewInject(R.id.tv_cract_see)
	private TextView tv_cract_see;
	@ViewInject(R.id.tv_cract_listlines)
	private TextView tv_cract_listlines;
	@ViewInject(R.id.tv_editdocu_title)
	private ClearEditTextView tv_editdocu_title;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature has to be requested before setContentView, because Android rejects
		// window features once content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_cractivity);
		ScreenAdaptationV_H.ScreenAdaptation(this, R.id.ll_cractivity);
		// Injection must follow setContentView so the @ViewInject fields resolve against the
		// inflated layout; Init reads those fields right away.
		ViewUtils.inject(this);
		Init();
	}

	/**
	 * Restores the saved prize lists, draws the footer list and the add button state, then builds
	 * the rest of the form in InitViews and attaches the touch and item click listeners.
	 */
	public void Init() {
		SharedPreferences pricesPrefs = getSharedPreferences("ListAddPrices",
				Context.MODE_PRIVATE);
		// Both keys are written by the ResultType 4 branch of onActivityResult; on a first run
		// they are empty strings.
		String liststr = pricesPrefs.getString("AddPricesAlllist", "");
		// map
		SharedPreferences levelMapPrefs = getSharedPreferences("ListAddLevelMap",
				Context.MODE_PRIVATE);
		String liststrmap = levelMapPrefs.getString("AddPricesmap", "");
		try {
			// An empty string decodes to zero bytes, and the ObjectInputStream constructor then
			// throws EOFException, an IOException, so the catch below runs and
			// ValidStatic.AddLevelMap keeps its current value.
			List<prize> AddLevelMap = CreateExerseActivity.String2SceneList(liststrmap);
			System.out.println(AddLevelMap.size() + "AddLevelMap");
			if (AddLevelMap.size() == 0) {
				ValidStatic.AddLevelMap = CreateExerseActivity.String2SceneList(liststrmap);
			} else {
				ValidStatic.AddLevelMap = CreateExerseActivity.String2SceneList(liststrmap);
			}
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		try {
			// The stored list is deserialized again into ValidStatic.AddPrices, so the static list
			// and the local one are distinct objects.
			List<prize> AddPrices = CreateExerseActivity.String2SceneList(liststr);
			if (AddPrices.size() == 0) {
				ValidStatic.AddPrices = CreateExerseActivity.String2SceneList(liststr);
			} else {
				ValidStatic.AddPrices = CreateExerseActivity.String2SceneList(liststr);
				getAddPrices.clear();
				getAddPrices.addAll(ValidStatic.AddPrices);
				// Sorted with PriceHighToLowComparator before the adapter is built, and the same
				// sorted list is later indexed by click position.
				comparator = new PriceHighToLowComparator();
				Collections.sort(getAddPrices, comparator);
				CreateActFooterAdapt createActFooterAdapt = new CreateActFooterAdapt(
						getAddPrices, this, ResultType);
				if (ValidStatic.AddPrices.size() == 0) {
					tv_cract_listlines.setVisibility(View.GONE);
					lv_cractivity_foot.setAdapter(createActFooterAdapt);
					InitAdd();
				} else {
					tv_cract_listlines.setVisibility(View.VISIBLE);
					lv_cractivity_foot.setAdapter(createActFooterAdapt);
					// Five entries is the limit: the add button turns gray here, and
					// AddPriceOnclick ignores taps while the list holds five.
					if (ValidStatic.AddPrices.size() == 5) {
						InitGrayAdd();
					} else {
						InitAdd();
					}

				}
			}
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		tv_topok.setVisibility(View.GONE);
		tv_toptxt.setText("创建活动");
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		// The circle list scrolls sideways; InitTopLists in the controller fills it later.
		hv_cractivity.setLayoutManager(linearLayoutManager);
		InitViews();
		// Dragging inside the description closes the soft keyboard; returning false leaves the
		// touch to the EditText, so scrolling and cursor handling still work.
		cl_cract_desc.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_MOVE:
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm != null) {
						imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					}
					break;
				}
				return false;
			}
		});
		lv_cractivity_foot
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						ResultType = 1;
						// position indexes getAddPrices, which is the same list the adapter was built
						// from, so the tapped row and the level sent match as long as both stay in
						// the same order.
						PageJumpModels.ParmentGeneralActivitysResultTwo(CreateExerseActivity.this,
								AddPricesActivity.class, "type", "1",
								"getlevels", getAddPrices.get(position)
										.getPrizeLevel());
					}
				});
	}

	// 无网状态
	@OnClick({ R.id.tv_nointernet_btn })
	public void NointOnclick(View view) {
		try {
			// Retry from the no-network page: with a connection, the loading view is shown and the
			// list is requested again; without one, only the no-network page stays visible.
			boolean IsConn = NetConns.IfListConn(this);
			if (IsConn == true) {
				incl_cract_dialogs.setVisibility(View.VISIBLE);
				incl_nointernet.setVisibility(View.GONE);
				createExerseControl.InitTopLists(this, hv_cractivity,
						incl_cract_dialogs, my_cractivity,
						incl_timeout);
			} else {
				incl_cract_dialogs.setVisibility(View.GONE);
				my_cractivity.setVisibility(View.GONE);
				incl_timeout.setVisibility(View.GONE);
				incl_nointernet.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 流量状态
	@OnClick({ R.id.tv_timeout_btn })
	public void NoInterOnclick(View view) {
		try {
			// Same retry flow as NointOnclick, started from the timeout page, so the timeout page
			// is the one hidden first.
			boolean IsConn = NetConns.IfListConn(this);
			if (IsConn == true) {
				incl_cract_dialogs.setVisibility(View.VISIBLE);
				incl_timeout.setVisibility(View.GONE);
				createExerseControl.InitTopLists(this, hv_cractivity,
						incl_cract_dialogs, my_cractivity,
						incl_timeout);
			} else {
				incl_cract_dialogs.setVisibility(View.GONE);
				my_cractivity.setVisibility(View.GONE);
				incl_timeout.setVisibility(View.GONE);
				incl_nointernet.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 缓存读取
	@SuppressWarnings("unchecked")
	public static List String2SceneList(String SceneListString)
			throws StreamCorruptedException, IOException,
			ClassNotFoundException {
		// Reverses SharePreModel.SceneList2String: Base64 text becomes bytes, then one object is
		// read back and cast to List, so the stored object has to be a serialized List of prize.
		byte[] listBytes = Base64.decode(SceneListString.getBytes(),
				Base64.DEFAULT);
		ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
				listBytes);
		ObjectInputStream objectInputStream = new ObjectInputStream(
				byteArrayInputStream);
		List SceneList = (List) objectInputStream.readObject();
		objectInputStream.close();
		return SceneList;
	}

	/**
	 * Shows the loading view and hides the scroll content until the controller answers, copies the
	 * session ids into ValidStatic, then fills in default times and restores the saved draft.
	 */
	private void InitViews() {
		try {
			addPriceLevelsControl.InitListsCreate();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The controller receives incl_cract_dialogs and my_cractivity and is what switches them
		// once loading ends.
		incl_cract_dialogs.setVisibility(View.VISIBLE);
		my_cractivity.setVisibility(View.GONE);
		try {
			SharedPreferences mySharedPreferences = getSharedPreferences(
					"usermessage", Activity.MODE_PRIVATE);
			// 取出保存好的数据
			String uuid = SharePreModel.getUUid(this);
			String gsid = mySharedPreferences.getString("gsid", "");
			String uid = mySharedPreferences.getString("uid", "");
			// Stored on ValidStatic so that controller requests can read the session without a
			// Context; gsid and uid fall back to empty strings when they were never saved.
			ValidStatic.uuid = uuid;
			ValidStatic.gsid = gsid;
			ValidStatic.uid = uid;
			boolean IsConn = NetConns.IfListConn(this);
			if (IsConn == true) {
				createExerseControl.InitTopLists(this, hv_cractivity,
						incl_cract_dialogs, my_cractivity,
						incl_timeout);
			} else {
				incl_cract_dialogs.setVisibility(View.GONE);
				my_cractivity.setVisibility(View.GONE);
				incl_timeout.setVisibility(View.GONE);
				incl_nointernet.setVisibility(View.VISIBLE);
			}
			//描述输入监听
			cl_cract_desc.addTextChangedListener(textWatcher);
			//活动名字监听
			tv_editdocu_title.addTextChangedListener(textWatcherName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 获取时间
		Calendar c = Calendar.getInstance();
		int mYear = c.get(Calendar.YEAR);
		// Calendar.MONTH starts at 0, so 1 is added for display and taken off again when the value
		// is handed to the date dialogs.
		int mMonth = c.get(Calendar.MONTH) + 1;
		int mDay = c.get(Calendar.DAY_OF_MONTH);
		int mhoue = c.get(Calendar.HOUR_OF_DAY);
		int mmin = c.get(Calendar.MINUTE);
		// Three days on by the calendar, so the end rolls into the next month or year.
		Calendar end = (Calendar) c.clone();
		end.add(Calendar.DAY_OF_MONTH, 3);
		int endYear = end.get(Calendar.YEAR);
		int endMonth = end.get(Calendar.MONTH) + 1;
		int endDay = end.get(Calendar.DAY_OF_MONTH);
		// 定义默认的时间
		DataDialog.mYear = mYear;
		// The dialogs start one minute after now, while the labels show the current minute.
		DataDialog.mMonth = mMonth - 1;
		DataDialog.mDay = mDay;
		DataDialog.mhoue = mhoue;
		DataDialog.mmin = mmin + 1;
		// 定义默认结束的时间
		DataDialogEnd.mYear = endYear;
		DataDialogEnd.mMonth = endMonth - 1;
		DataDialogEnd.mDay = endDay;
		DataDialogEnd.mhoue = mhoue;
		DataDialogEnd.mmin = mmin + 1;
		new SimpleDateFormat("yyyy-MM-dd HH-mm-ss", Locale.getDefault());
		// 显示默认时间
		tv_cract_start.setText(mYear + "-" + mMonth + "-" + mDay + "  " + mhoue
				+ ":" + mmin);
		tv_cract_end.setText(endYear + "-" + endMonth + "-" + endDay + "  " + mhoue
				+ ":" + mmin);
		// The same date string goes through TimesModel to produce the display form shown in the
		// show fields.
		String ShowStart = TimesModel.getDateToString(TimesModel
				.getStringToDate(mYear + "-" + mMonth + "-" + mDay + "  "
						+ mhoue + ":" + mmin));
		String ShowEnds = TimesModel.getDateToString(TimesModel
				.getStringToDate(endYear + "-" + endMonth + "-" + endDay + "  "
						+ mhoue + ":" + mmin));
		tv_cract_showend.setText(ShowEnds);
		tv_cract_showstart.setText(ShowStart);
		//读取保存的活动名字
		SharedPreferences namePrefs = CreateExerseActivity.this.getSharedPreferences(
				"UserCreateName", Context.MODE_PRIVATE);
		String UserCreateName = namePrefs.getString("name", "");
		//读取保存的活动规则
		SharedPreferences rulesPrefs = CreateExerseActivity.this
				.getSharedPreferences("UserCreateRules", Context.MODE_PRIVATE);
		String Rules = rulesPrefs.getString("Rules", "");
		// 添加取值start
		SharedPreferences startTimePrefs = CreateExerseActivity.this
				.getSharedPreferences("UserCreateStartTime",
						Context.MODE_PRIVATE);
		String UserCreateStartTime = startTimePrefs.getString("StarTime", "");
		System.out.println(UserCreateStartTime+"UserCreateStartTime");
		String StarTimegone = startTimePrefs.getString("StarTimegone", "");
		SharedPreferences endTimePrefs = CreateExerseActivity.this
				.getSharedPreferences("UserCreateEndTime", Context.MODE_PRIVATE);
		String EndTime = endTimePrefs.getString("EndTime", "");
		String EndTimegone = endTimePrefs.getString("EndTimegone", "");
		//判断是否有值
		if(UserCreateName.length()!=0){
			tv_editdocu_title.setText(UserCreateName);
		}
		if(Rules.length()!=0){
			cl_cract_desc.setText(Rules);
		}
		// The start time is restored only when the display string was saved; the hidden raw string
		// and the five number fields come from the same file written by BaseShareCreateStartTime.
		if(UserCreateStartTime.length()!=0){
			tv_cract_showstart.setText(UserCreateStartTime);
			tv_cract_start.setText(StarTimegone);
			// start时间恢复
			DataDialog.mYear = Integer.parseInt(startTimePrefs.getString("mYear", ""));
			DataDialog.mMonth = Integer.parseInt(startTimePrefs.getString("mMonth", ""));
			DataDialog.mDay = Integer.parseInt(startTimePrefs.getString("mDay", ""));
			DataDialog.mhoue = Integer.parseInt(startTimePrefs.getString("mhoue", ""));
			DataDialog.mmin = Integer.parseInt(startTimePrefs.getString("mmin", ""));
		}
		if(EndTime.length()!=0){
			tv_cract_showend.setText(EndTime);
			
			tv_cract_end.setText(EndTimegone);
			
			DataDialogEnd.mYear = Integer.parseInt(endTimePrefs.getString("mYear", ""));
			DataDialogEnd.mMonth = Integer.parseInt(endTimePrefs.getString("mMonth", ""));
			DataDialogEnd.mDay = Integer.parseInt(endTimePrefs.getString("mDay", ""));
			DataDialogEnd.mhoue = Integer.parseInt(endTimePrefs.getString("mhoue", ""));
			DataDialogEnd.mmin = Integer.parseInt(endTimePrefs.getString("mmin", ""));
		}
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Dispatch is by the static ResultType set before the child was opened; requestCode and
		// resultCode are not checked.
		if (ResultType == 1) {
			// The add-prize screen keeps its picked images in a static list, which is emptied now
			// that it has returned.
			AddPricesActivity.tempSelectBitmap.clear();// 清除选择过得内容
			ResultType = 0;
			// Rebuilt from ValidStatic.AddPrices, which the add-prize screen changed; the adapter
			// is created after ResultType is reset, so it receives 0.
			getAddPrices.clear();
			getAddPrices.addAll(ValidStatic.AddPrices);
			comparator = new PriceHighToLowComparator();
			Collections.sort(getAddPrices, comparator);
			CreateActFooterAdapt createActFooterAdapt = new CreateActFooterAdapt(
					getAddPrices, this, ResultType);
			if (ValidStatic.AddPrices.size() == 0) {
				tv_cract_listlines.setVisibility(View.GONE);
				lv_cractivity_foot.setAdapter(createActFooterAdapt);
				InitAdd();
			} else {
				tv_cract_listlines.setVisibility(View.VISIBLE);
				lv_cractivity_foot.setAdapter(createActFooterAdapt);
				if (ValidStatic.AddPrices.size() == 5) {
					InitGrayAdd();
				} else {
					InitAdd();
				}
			}
		} else if (ResultType == 2) {
			// 开始时间设置start
			ResultType = 0;
			// The date dialog sends "0" as result when nothing was chosen; only other values
			// update the labels, set DataTouch and save the time.
			String result = data.getStringExtra("result");
			String resultshow = data.getStringExtra("resultshow");
			String mYear = data.getStringExtra("mYear");
			String mMonth = data.getStringExtra("mMonth");
			String mDay = data.getStringExtra("mDay");
			String mhoue = data.getStringExtra("mhoue");
			String mmin = data.getStringExtra("mmin");
			if (!result.equals("0")) {
				DataTouch = 1;
				tv_cract_start.setText(result);
				tv_cract_showstart.setText(resultshow);
				// start时间保存
				SharePreModel.BaseShareCreateStartTime(this, resultshow, result,
						mYear, mMonth, mDay, mhoue, mmin);
			}
		} else if (ResultType == 3) {// 结束时间
			ResultType = 0;
			String result = data.getStringExtra("result");
			String resultshow = data.getStringExtra("resultshow");
			String mYear = data.getStringExtra("mYear");
			String mMonth = data.getStringExtra("mMonth");
			String mDay = data.getStringExtra("mDay");
			String mhoue = data.getStringExtra("mhoue");
			String mmin = data.getStringExtra("mmin");
			if (!result.equals("0")) {
				DataTouch = 1;
				tv_cract_end.setText(result);
				tv_cract_showend.setText(resultshow);
				// end时间保存
				SharePreModel.BaseShareCreateEndTime(this, resultshow, result,
						mYear, mMonth, mDay, mhoue, mmin);
			}
		} else if (ResultType == 5) {
			// 提交完毕结束活动
			ResultType = 0;
			// On any result other than "0", all shared draft state is cleared and the screen
			// finishes; the year written below is only a marker value the date dialogs receive.
			String result = data.getStringExtra("result");
			if (!result.equals("0")) {
				ValidStatic.request_ischose = -1;
				ValidStatic.AddPrices.clear();
				ResultType = 0;
				ValidStatic.AddLevelMap.clear();
				// 清除时间
				// 时间清除
				DataDialog.mYear = 1996;
				DataDialog.mMonth = 0;
				DataDialog.mDay = 0;
				// 结束时间清除
				DataDialogEnd.mYear = 1996;
				DataDialogEnd.mMonth = 0;
				DataDialogEnd.mDay = 0;
				this.finish();
			}
		} else if (ResultType == 4) {
			ResultType = 0;
			String result = data.getStringExtra("result");
			if (!result.equals("0")) {
				// Removes every entry of the prize list whose level matches the deleted one, where
				// result carries the level as a string.
				for (int i = 0; i < ValidStatic.AddPrices.size(); i++) {
					if (ValidStatic.AddPrices.get(i).getPrizeLevel()
							.equals(result)) {
						ValidStatic.AddPrices.remove(i);
					}
				}
				// The freed level goes back into AddLevelMap with its display name (first, second,
				// third, excellence, participation prize for levels 1 to 5), so it can be chosen
				// again.
				if (result.equals("1")) {
					prize prizeone = new prize();
					prizeone.setPrizeLevel("1");
					prizeone.setPrizename("一等奖");
					ValidStatic.AddLevelMap.add(prizeone);
				} else if (result.equals("2")) {
					prize prizetwo = new prize();
					prizetwo.setPrizeLevel("2");
					prizetwo.setPrizename("二等奖");
					ValidStatic.AddLevelMap.add(prizetwo);
				} else if (result.equals("3")) {
					prize prizethree = new prize();
					prizethree.setPrizeLevel("3");
					prizethree.setPrizename("三等奖");
					ValidStatic.AddLevelMap.add(prizethree);
				} else if (result.equals("4")) {
					prize prizefour = new prize();
					prizefour.setPrizeLevel("4");
					prizefour.setPrizename("优秀奖");
					ValidStatic.AddLevelMap.add(prizefour);
				} else if (result.equals("5")) {
					prize prizefive = new prize();
					prizefive.setPrizeLevel("5");
					prizefive.setPrizename("参与奖");
					ValidStatic.AddLevelMap.add(prizefive);
				}
				getAddPrices.clear();
				getAddPrices.addAll(ValidStatic.AddPrices);
				comparator = new PriceHighToLowComparator();
				Collections.sort(getAddPrices, comparator);
				CreateActFooterAdapt createActFooterAdapt = new CreateActFooterAdapt(
						getAddPrices, this, ResultType);
				if (ValidStatic.AddPrices.size() == 0) {
					tv_cract_listlines.setVisibility(View.GONE);
					lv_cractivity_foot.setAdapter(createActFooterAdapt);
					InitAdd();
				} else {
					tv_cract_listlines.setVisibility(View.VISIBLE);
					lv_cractivity_foot.setAdapter(createActFooterAdapt);
					if (ValidStatic.AddPrices.size() == 5) {
						InitGrayAdd();
					} else {
						InitAdd();
					}
				}
				// 保存缓存
				SharedPreferences pricesPrefs = getSharedPreferences(
						"ListAddPrices", Activity.MODE_PRIVATE);
				SharedPreferences.Editor edit = pricesPrefs.edit();
				// start 缓存id名字
				SharedPreferences levelMapPrefs = getSharedPreferences(
						"ListAddLevelMap", Activity.MODE_PRIVATE);
				SharedPreferences.Editor editmap = levelMapPrefs
						.edit();
				try {
					String liststr = SharePreModel
							.SceneList2String(ValidStatic.AddLevelMap);// 将list序列号到xml
					editmap.putString("AddPricesmap", liststr);
					editmap.commit();
				} catch (IOException e) {
					e.printStackTrace();
				}
				try {
					String liststr = SharePreModel
							.SceneList2String(ValidStatic.AddPrices);// 将list序列号到xml
					edit.putString("AddPricesAlllist", liststr);
					edit.commit();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Gray plus icon and muted text, used while five prize entries already exist.
	 */
	private void InitGrayAdd() {
		// 灰加号
		Drawable btnDrawable = getResources().getDrawable(
				R.drawable.ic_cractadd_grays);
		iv_cract_addimg.setImageDrawable(btnDrawable);
		ColorStateList csltgray = getResources().getColorStateList(
				R.color.cl_txt_prices);
		tv_cract_addtxts.setTextColor(csltgray);
	}

	/**
	 * Normal plus icon and text color, used while fewer than five prize entries exist.
	 */
	private void InitAdd() {
		// 加号
		Drawable btnDrawable = getResources().getDrawable(
				R.drawable.ic_cractadd);
		iv_cract_addimg.setImageDrawable(btnDrawable);
		ColorStateList csltgray = getResources().getColorStateList(
				R.color.cl_txt_editdocu);
		tv_cract_addtxts.setTextColor(csltgray);
	}

	Comparator<prize> comparator;

	@Override
	protected void onPause() {
		super.onPause();
		// The page name passed here must match the one passed in onResume so the analytics page
		// start and end pair up.
		MobclickAgent.onPageEnd("CreateExerseActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("CreateExerseActivity");
		MobclickAgent.onResume(this);
	}

	@OnClick({ R.id.ll_cract_addprices })
	public void AddPriceOnclick(View view) {
		// Opens the add-prize screen with type "0" for a new entry; the row click in Init sends
		// type "1" plus the level to edit one.
		if (ValidStatic.AddPrices.size() != 5) {
			ResultType = 1;
			PageJumpModels.ParmentGeneralActivitysResult(this,
					AddPricesActivity.class, "type", "0");
		}
	}

	// 监听活动规则输入
	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable edit) {
			// Every change is saved straight away, so the draft rules survive leaving the screen.
			SharePreModel.BaseShareCreateRules(
					CreateExerseActivity.this,
					cl_cract_desc.getText().toString());
			// The limit is 1000 characters, so an empty field shows the full 1000.
			if (cl_cract_desc.getText().length() == 0) {
				tv_cract_sums.setText("1000");
			} else {
				// getLineCount only reflects the new text after the next layout pass, so the check
				// is posted to the view's queue instead of run here.
				cl_cract_desc.post(new Runnable() {
					@Override
					public void run() {
						if (cl_cract_desc.getLineCount() > 5) {
							LinesFive = 1;
						} else {
							LinesFive = 0;
						}
					}
				});
				// Remaining characters: 300 typed gives 700; 1200 typed gives -200, which shows as
				// 0.
				int GetSum = 1000 - cl_cract_desc.getText().toString().length();
				if (GetSum <= 0) {
					tv_cract_sums.setText("0");
				} else {
					tv_cract_sums.setText(GetSum + "");
				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
	};
	//监听活动标题输入
	private TextWatcher textWatcherName = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable edit) {
			// Saves the title on each change, like the rules watcher does, so the name is restored
			// the next time Init runs.
			SharePreModel.BaseShareCreateName(
					CreateExerseActivity.this,
					tv_editdocu_title.getText().toString());
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
	};
	/**
	 * Returns "3" when the form is valid and TimesModel.DateCompare returns "3"; only that value
	 * lets preview or create post. "0" from DateCompare moves the end time and returns "0"; any
	 * other outcome or exception returns an empty string.
	 */
	private String GetStrs() {
		String StrReturn = "";
		try {
			boolean isVal = createExerseControl.ValiData(
					ValidStatic.request_ischose, tv_editdocu_title,
					cl_cract_desc, tv_cract_start, tv_cract_end,
					CreateExerseActivity.this);
			if (isVal == true) {
				String GetStr = TimesModel.DateCompare(tv_cract_start.getText()
						.toString(), tv_cract_end.getText().toString(),
						CreateExerseActivity.this);
				if (GetStr.equals("0")) {
					// The pattern has two spaces, matching how the start label is written in
					// InitViews and in the date dialogs' results.
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
					Date dt = sdf.parse(tv_cract_start.getText().toString());
					Calendar rightNow = Calendar.getInstance();
					rightNow.setTime(dt);
					// The end becomes the start plus seven days, rolling over the month or year:
					// day 28 of a 31-day month gives day 4 of the next month.
					rightNow.add(Calendar.DAY_OF_YEAR, 7);
					System.out.println(sdf.format(rightNow.getTime()));
					tv_cract_end.setText(sdf.format(rightNow.getTime()));
					StrReturn = "0";
				}
				if (GetStr.equals("3")) {
					StrReturn = "3";
				}
			}
		} catch (Exception e) {
		}
		return StrReturn;
	}

	// 预览控件
	@OnClick({ R.id.tv_cract_see })
	public void ProviewOnclick(View view) {
		try {
			// GetStrs runs validation first; the progress dialog appears and the request goes out
			// only when it returns "3" and a connection exists.
			if (GetStrs().equals("3")) {
				boolean IsConn = NetConns.IfConn(this);
				if (IsConn == true) {
					DialogProgress.getInstance().registDialogProgress(
							CreateExerseActivity.this);
					createExerseControl.PostDataProview(
							ValidStatic.request_ischose, tv_editdocu_title,
							cl_cract_desc, tv_cract_start, tv_cract_end,
							CreateExerseActivity.this);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 创建控件
	@OnClick({ R.id.tv_cract_create })
	public void CreateOnclick(View view) {
		try {
			// Same gate as preview; PostData sends the same fields as PostDataProview, and
			// ValidStatic.request_ischose carries the chosen circle.
			if (GetStrs().equals("3")) {
				boolean IsConn = NetConns.IfConn(this);
				if (IsConn == true) {
					DialogProgress.getInstance().registDialogProgress(
							CreateExerseActivity.this);
					createExerseControl.PostData(ValidStatic.request_ischose,
							tv_editdocu_title, cl_cract_desc, tv_cract_start,
							tv_cract_end, CreateExerseActivity.this);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Whichever branch runs, the shared prize lists, request_ischose, ResultType, the
			// dialog dates and the saved times are reset before finishing; the saved title and
			// rules are not cleared here.
			if (ValidStatic.request_ischose == -1
					&& tv_editdocu_title.getText().toString().trim().length() == 0
					&& ValidStatic.AddPrices.size() == 0
					&& cl_cract_desc.getText().toString().trim().length() == 0
					&& DataTouch == 0) {
				ValidStatic.request_ischose = -1;
				ValidStatic.AddPrices.clear();
				ResultType = 0;
				ValidStatic.AddLevelMap.clear();
				// 清除时间
				// 时间清除
				DataDialog.mYear = 1996;
				DataDialog.mMonth = 0;
				DataDialog.mDay = 0;
				// 结束时间清除
				DataDialogEnd.mYear = 1996;
				DataDialogEnd.mMonth = 0;
				DataDialogEnd.mDay = 0;
				//清除保存时间记录
				SharePreModel.BaseShareCreateStartTime(this, "", "","", "", "", "", "");
				SharePreModel.BaseShareCreateEndTime(this, "", "", "", "", "", "", "");
				this.finish();
			} else {
				ValidStatic.request_ischose = -1;
				ValidStatic.AddPrices.clear();
				ResultType = 0;
				ValidStatic.AddLevelMap.clear();
				// 清除时间
				// 时间清除
				DataDialog.mYear = 1996;
				DataDialog.mMonth = 0;
				DataDialog.mDay = 0;
				// 结束时间清除
				DataDialogEnd.mYear = 1996;
				DataDialogEnd.mMonth = 0;
				DataDialogEnd.mDay = 0;
				//清除保存时间记录
				SharePreModel.BaseShareCreateStartTime(this, "", "","", "", "", "", "");
				SharePreModel.BaseShareCreateEndTime(this, "", "", "", "", "", "", "");
				this.finish();
			}

		}
		return super.onKeyDown(keyCode, event);
	}

	// 选择时间页面
	@OnClick({ R.id.ll_cract_start })
	public void StartOnclick(View view) {
		// ResultType is set before the dialog opens so onActivityResult treats the answer as a
		// start time; the current label text is passed so the picker starts from it.
		ResultType = 2;
		PageJumpModels.ParmentGeneralActivitysResult(this, DataDialog.class,
				"data", tv_cract_start.getText().toString());
	}

	// 结束时间
	@OnClick({ R.id.ll_cract_end })
	public void EndOnclick(View view) {
		// Same as the start picker, with ResultType 3 so the answer updates the end labels and is
		// saved through BaseShareCreateEndTime.
		ResultType = 3;
		PageJumpModels.ParmentGeneralActivitysResult(this,
				DataDialogEnd.class, "data", tv_cract_end.getText().toString());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@OnClick({ R.id.rel_topexit })
	public void Exits(View view) {
		// The top-bar exit button resets the same state as the back key: prize lists,
		// request_ischose, ResultType, dialog dates and saved times, then finishes.
		if (ValidStatic.request_ischose == -1
				&& tv_editdocu_title.getText().toString().trim().length() == 0
				&& ValidStatic.AddPrices.size() == 0
				&& cl_cract_desc.getText().toString().trim().length() == 0
				&& DataTouch == 0) {
			ValidStatic.request_ischose = -1;
			ValidStatic.AddPrices.clear();
			ResultType = 0;
			ValidStatic.AddLevelMap.clear();
			// 清除时间
			// 时间清除
			DataDialog.mYear = 1996;
			DataDialog.mMonth = 0;
			DataDialog.mDay = 0;
			// 结束时间清除
			DataDialogEnd.mYear = 1996;
			DataDialogEnd.mMonth = 0;
			DataDialogEnd.mDay = 0;
			//清除保存时间记录
			SharePreModel.BaseShareCreateStartTime(this, "", "","", "", "", "", "");
			SharePreModel.BaseShareCreateEndTime(this, "", "", "", "", "", "", "");
			this.finish();
		} else {
			ValidStatic.request_ischose = -1;
			ValidStatic.AddPrices.clear();
			ResultType = 0;
			ValidStatic.AddLevelMap.clear();
			// 清除时间
			// 时间清除
			DataDialog.mYear = 1996;
			DataDialog.mMonth = 0;
			DataDialog.mDay = 0;
			// 结束时间清除
			DataDialogEnd.mYear = 1996;
			DataDialogEnd.mMonth = 0;
			DataDialogEnd.mDay = 0;
			//清除保存时间记录
			SharePreModel.BaseShareCreateStartTime(this, "", "","", "", "", "", "");
			SharePreModel.BaseShareCreateEndTime(this, "", "", "", "", "", "", "");
			this.finish();
		}

	}
}
