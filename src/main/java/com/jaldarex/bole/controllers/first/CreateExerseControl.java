/*
 * Drives the screen for creating an activity: it loads the list of games from the server into a
 * RecyclerView adapter, checks the form, and sends the form either as a preview or as a publish
 * request. The game list is marked using the index saved under "getpostion" in the
 * "UserCreateGame" preferences, and that marking lives in the ischose map handed to the adapter.
 * Both post methods build the same parameters from the form views and from the static prize list
 * in ValidStatic.AddPrices, and they copy the session ids into ValidStatic. Their response
 * handlers close the shared DialogProgress; only a successful publish clears the saved form and
 * prize state.
 */
package com.jaldarex.bole.controllers.first;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.jaldarex.bole.R;
import com.jaldarex.bole.controllers.adapt.CreateActTopsAdapt;
import com.jaldarex.bole.controllers.entity.first.JsonLogin;
import com.jaldarex.bole.controllers.entity.first.listgame.JsonGame;
import com.jaldarex.bole.controllers.entity.first.listgame.data;
import com.jaldarex.bole.controllers.entity.first.realprize.prize;
import com.jaldarex.bole.models.first.CreateExerciseModels;
import com.jaldarex.bole.models.first.base.PageJumpModels;
import com.jaldarex.bole.models.first.base.SharePreModel;
import com.jaldarex.bole.models.first.base.ShowTipsModel;
import com.jaldarex.bole.models.first.base.TimesModel;
import com.jaldarex.bole.models.utils.json.HttpUntil;
import com.jaldarex.bole.models.utils.json.JsonData;
import com.jaldarex.bole.models.utils.protocol.InterFaceUrls;
import com.jaldarex.bole.models.utils.statics.ValidStatic;
import com.jaldarex.bole.models.utils.view.ClearEditTextView;
import com.jaldarex.bole.models.utils.view.dialogs.DialogProgress;
import com.jaldarex.bole.view.first.CreateExerseActivity;
import com.jaldarex.bole.view.first.ProviewUrlActivity;
import com.jaldarex.bole.view.first.ShareDoucActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 创建活动界面
 * **/
public class CreateExerseControl implements CreateExerciseModels{
	List<Map<String, Object>>ListMapTop;
	/**
	 * Replaced with a new list on every InitFooterLists call.
	 */
	List<Map<String, Object>>ListMapFooter;
	private List<Integer> mDatas;
	/**
	 * Maps a game's list index to "1" for selected or "0" otherwise; InitTopLists overwrites keys
	 * 0 to n-1 but never clears the map, and the adapter is given this same instance.
	 */
	HashMap<Integer, String>ischose=new HashMap<Integer, String>();
	/**
	 * 初始化游戏种类
	 * @throws Exception
	 */
	@Override
	public void InitTopLists(final Context con,final RecyclerView hv_cractivity,final View incl_cract_dialogs,final ScrollView my_cractivity, final View incl_timeout) throws Exception {
		// Requests the game list; all view changes happen in the callbacks below, not on return.
		String Url=new InterFaceUrls().getCreateAct();
		HttpUntil.getJson(Url, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(Throwable arg0) {
				incl_cract_dialogs.setVisibility(View.GONE);
				incl_timeout.setVisibility(View.VISIBLE);
				my_cractivity.setVisibility(View.GONE);
			}

			@Override
			public void onFailure(Throwable error, String content) {
				onFailure(error);
			}

			@Override
			public void onSuccess(JSONObject response) {
				try {
					// A "ret" of 0 marks success; any other value carries a message in "msg".
					if (response.getInt("ret")==0) {
						JsonGame comminfo=(JsonGame) new JsonData().jsonToBean(response.toString(), JsonGame.class);
						List<data>GetData=comminfo.getData();
						//与上次保存的位置相同的游戏标记为选中
						int i=0;
						// The saved position is a string and defaults to "", which never equals an
						// index, so on first use no game is marked; e.g. a saved "2" with four
						// games gives {0:"0", 1:"0", 2:"1", 3:"0"}.
						SharedPreferences mySharedPreferences= con.getSharedPreferences("UserCreateGame", Context.MODE_PRIVATE); 
						String getpostion=mySharedPreferences.getString("getpostion", "");
						//用HashMap来标记选中状态
						for (data game : GetData) {
							if (getpostion.equals(String.valueOf(i))) {
								ischose.put(i, "1");
							}else {
								ischose.put(i, "0");
							}
							i++;
						}
						incl_cract_dialogs.setVisibility(View.GONE);
						my_cractivity.setVisibility(View.VISIBLE);
						// The adapter reads its selection state from ischose and is given the
						// RecyclerView through setListView before being attached.
						CreateActTopsAdapt createActTopsAdapt=new CreateActTopsAdapt(GetData, con,ischose);
						createActTopsAdapt.setListView(hv_cractivity);
						hv_cractivity.setAdapter(createActTopsAdapt);
					}else {
						// Shows the server's message; the content is still shown below even though
						// no adapter is set.
						ShowTipsModel.showTips(R.drawable.ic_address_bg, ""+response.getString("msg"),
								con);
					}
					// Runs after both branches so the content view appears whether or not "ret"
					// was 0.
					incl_cract_dialogs.setVisibility(View.GONE);
					my_cractivity.setVisibility(View.VISIBLE);
				} catch (Exception e) {
					// A parse or field error is sent to onFailure, so the user sees the timeout
					// view.
					onFailure(e);
				}
			}
		});
	}

	/**
	 *初始化底部列表的数据
	 * @throws Exception
	 */
	@Override
	public List<Map<String, Object>> InitFooterLists() throws Exception {
		// Builds four rows with the same title on each call.
		ListMapFooter=new ArrayList<Map<String,Object>>();
		Map<String, Object>map=new HashMap<String, Object>();
		map.put("title", "棉袄一件");
		ListMapFooter.add(map);
		Map<String, Object>map1=new HashMap<String, Object>();
		map1.put("title", "棉袄一件");
		ListMapFooter.add(map1);
		Map<String, Object>map2=new HashMap<String, Object>();
		map2.put("title", "棉袄一件");
		ListMapFooter.add(map2);
		Map<String, Object>map3=new HashMap<String, Object>();
		map3.put("title", "棉袄一件");
		ListMapFooter.add(map3);
		return ListMapFooter;
	}

	/**
	 * 验证数据
	 * @throws Exception
	 */
	@Override
	public boolean ValiData(int ischose, ClearEditTextView tv_editdocu_title,
			EditText cl_cract_desc, TextView tv_cract_start,
			TextView tv_cract_end, Context con) throws Exception {
		// Checks run in a fixed order and stop at the first gap, showing one tip: game (ischose of
		// -1 means none chosen), title, at least one prize in ValidStatic.AddPrices, start time,
		// end time. For example, an empty title and no prizes shows only the title tip. The
		// description field is not checked.
		boolean isPass=false;
		if (ischose==-1) {
			ShowTipsModel.showTips(R.drawable.ic_address_bg, "请选择一款游戏", con);
		}else if (tv_editdocu_title.getText().toString().trim().length()==0) {
			ShowTipsModel.showTips(R.drawable.ic_address_bg, "请填写活动名称", con);
		}else if (ValidStatic.AddPrices.size()==0) {
			ShowTipsModel.showTips(R.drawable.ic_address_bg, "请至少添加一个奖品", con);

		}else if (tv_cract_start.getText().toString().trim().length()==0) {

			ShowTipsModel.showTips(R.drawable.ic_address_bg, "请选择开始时间", con);

		}else if (tv_cract_end.getText().toString().trim().length()==0) {
			ShowTipsModel.showTips(R.drawable.ic_address_bg, "请选择结束时间", con);
		}else {
			isPass=true;
		}
		return isPass;
	}

	/**
	 * Sends the same fields as PostData plus addType "preview" to the preview URL. On success it
	 * stores the share link and opens ProviewUrlActivity with the returned name and preview link;
	 * no form or prize state is cleared.
	 */
	public void PostDataProview(final int gameid,final ClearEditTextView tv_editdocu_title,
			EditText cl_cract_desc, TextView tv_cract_start,
			TextView tv_cract_end, final Context con) throws Exception {
		// Session ids come from the "usermessage" preferences with "" as default.
		SharedPreferences mySharedPreferences = con.getSharedPreferences(
				"usermessage", Context.MODE_PRIVATE);
		//直接传入uuid
		String uuid=SharePreModel.getUUid(con);
		String gsid = mySharedPreferences.getString("gsid", "");
		String uid = mySharedPreferences.getString("uid", "");
		//标记一下ValidStatic
		ValidStatic.uuid=uuid;
		ValidStatic.gsid=gsid;
		ValidStatic.uid=uid;

		//开始打包提交！！
		RequestParams params=new RequestParams();
		Gson gson = new Gson();
		// The displayed start and end texts are turned into timestamps by TimesModel.
		params.put("startTime",TimesModel.getTimeStamp(tv_cract_start.getText().toString()));
		params.put("endTime",TimesModel.getTimeStamp(tv_cract_end.getText().toString()));
		params.put("gameId",String.valueOf(gameid));
		params.put("name",tv_editdocu_title.getText().toString());
		params.put("rules",cl_cract_desc.getText().toString());

		// Copies each entered prize's level, name, number, end time and image ids into the request
		// prize type, then Gson sends the list as one JSON string; an empty list becomes "[]".
		List<prize> AddPrices = new ArrayList<prize>();
		for (com.jaldarex.bole.controllers.entity.first.prize added: ValidStatic.AddPrices) {
			prize requestPrize = new prize();
			requestPrize.setPrizeLevel(added.getPrizeLevel());
			requestPrize.setName(added.getName());
			requestPrize.setNumber(added.getNumber());
			requestPrize.setEndTime(added.getEndTime());
			requestPrize.setImgIds(added.getImgIds());
			AddPrices.add(requestPrize);
		}
		params.put("prize",gson.toJson(AddPrices));
		params.put("gsid", ValidStatic.gsid);
		params.put("uid", ValidStatic.uid);
		params.put("uuid", ValidStatic.uuid);
		params.put("addType", "preview");

		String Url=new InterFaceUrls().getPreviewActivity();
		try {
			HttpUntil.getpost(Url,params,new JsonHttpResponseHandler() {
				@Override
				public void onFailure(Throwable arg0) {
					// Closes the progress dialog and shows the timeout text.
					DialogProgress.getInstance().unRegistDialogProgress();
					ShowTipsModel.showTips(R.drawable.ic_address_bg,con.getString(R.string.time_outs),con);
				}
				@Override
				public void onSuccess(JSONObject response) {
					try {
						if (response.getInt("ret")==0) {
							System.out.println(response+"response");
							JsonLogin comminfo=(JsonLogin) new JsonData().jsonToBean(response.toString(), JsonLogin.class);
							// Keeps the share link in ValidStatic for later sharing.
							ValidStatic.links=comminfo.getData().getShareLink();
							PageJumpModels.ParmentGeneralActivitysResultTwo(con, ProviewUrlActivity.class, "name", comminfo.getData().getName(), "previewLink", comminfo.getData().getPreviewLink());
						}else {
							ShowTipsModel.showTips(R.drawable.ic_address_bg, ""+response.getString("msg"),con);
						}
						// Closes the dialog after either branch.
						DialogProgress.getInstance().unRegistDialogProgress();
					} catch (Exception e) {
						// A reply that cannot be read is handled as a failure, so the timeout tip
						// shows.
						onFailure(e);
					}
				}
			});
		} catch (Exception e) {
		}
	}

	/**
	 * Publishes the activity with the same fields as the preview but without addType, to the
	 * publish URL. On success it resets all creation state, opens ShareDoucActivity with the new
	 * activity id and type "1", and finishes the calling Activity, so con must be an Activity.
	 */
	@Override
	public void PostData(final int gameid,final ClearEditTextView tv_editdocu_title,
			EditText cl_cract_desc, TextView tv_cract_start,
			TextView tv_cract_end, final Context con) throws Exception {
		SharedPreferences mySharedPreferences = con.getSharedPreferences(
				"usermessage", Context.MODE_PRIVATE);
		//直接传入uuid
		String uuid=SharePreModel.getUUid(con);
		String gsid = mySharedPreferences.getString("gsid", "");
		String uid = mySharedPreferences.getString("uid", "");
		//标记一下ValidStatic
		ValidStatic.uuid=uuid;
		ValidStatic.gsid=gsid;
		ValidStatic.uid=uid;

		//开始打包提交！！
		RequestParams params=new RequestParams();
		Gson gson = new Gson();
		params.put("startTime",TimesModel.getTimeStamp(tv_cract_start.getText().toString()));
		params.put("endTime",TimesModel.getTimeStamp(tv_cract_end.getText().toString()));
		params.put("gameId",String.valueOf(gameid));
		params.put("name",tv_editdocu_title.getText().toString());
		params.put("rules",cl_cract_desc.getText().toString());

		List<prize> AddPrices = new ArrayList<prize>();
		for (com.jaldarex.bole.controllers.entity.first.prize added: ValidStatic.AddPrices) {
			prize requestPrize = new prize();
			requestPrize.setPrizeLevel(added.getPrizeLevel());
			requestPrize.setName(added.getName());
			requestPrize.setNumber(added.getNumber());
			requestPrize.setEndTime(added.getEndTime());
			requestPrize.setImgIds(added.getImgIds());
			AddPrices.add(requestPrize);
		}
		params.put("prize",gson.toJson(AddPrices));
		params.put("gsid", ValidStatic.gsid);
		params.put("uid", ValidStatic.uid);
		params.put("uuid", ValidStatic.uuid);
		String Url=new InterFaceUrls().getPublishActivity();
		try {
			HttpUntil.getpost(Url,params,new JsonHttpResponseHandler() {
				@Override
				public void onFailure(Throwable arg0) {
					DialogProgress.getInstance().unRegistDialogProgress();
					ShowTipsModel.showTips(R.drawable.ic_address_bg,con.getString(R.string.time_outs),con);
				}
				@Override
				public void onSuccess(JSONObject response) {
					try {
						if (response.getInt("ret")==0) {
							JsonLogin comminfo=(JsonLogin) new JsonData().jsonToBean(response.toString(), JsonLogin.class);
							//清空本次创建时填写的内容
							ValidStatic.request_ischose=-1;
							ValidStatic.AddPrices.clear();
							CreateExerseActivity.ResultType=0;
							ValidStatic.AddLevelMap.clear();
							// comminfo still holds the parsed reply, so the link can be read after
							// the clears above.
							ValidStatic.links=comminfo.getData().getShareLink();
							PageJumpModels.ParmentGeneralActivitysResultTwo(con, ShareDoucActivity.class, "activityId", comminfo.getData().getActivityId(), "type", "1");
							// Blanks each saved draft field so the next creation starts empty.
							SharePreModel.BaseShareCreateGame(con, "");
							SharePreModel.BaseShareCreateName(con, "");
							SharePreModel.BaseShareCreateStartTime(con, "","","","","","","");
							SharePreModel.BaseShareCreateEndTime(con, "","","","","","","");
							SharePreModel.BaseShareCreateRules(con, "");
							SharePreModel.BaseSharAddPrizeData(con, "", "", "", "","");
							ValidStatic.AddPrices.clear();
							ValidStatic.AddLevelMap.clear();
							//清空数据缓存
							SharedPreferences mySharedPreferences = con.getSharedPreferences(
									"ListAddPrices", Context.MODE_PRIVATE);
							SharedPreferences.Editor edit = mySharedPreferences.edit();// 获取编辑器
							try {
								// Saves the now empty prize list under "AddPricesAlllist" so an
								// earlier draft's prizes are not reloaded; it must follow the
								// clear above.
								String liststr = SharePreModel.SceneList2String(ValidStatic.AddPrices);
								edit.putString("AddPricesAlllist", liststr);
								edit.commit();
							} catch (IOException e) {
								e.printStackTrace();
							}
							SharedPreferences levelMapPrefs = con.getSharedPreferences(
									"ListAddLevelMap", Context.MODE_PRIVATE);
							SharedPreferences.Editor editmap = levelMapPrefs.edit();// 获取编辑器
							try {
								// Likewise saves the emptied level map under "AddPricesmap".
								String liststr = SharePreModel.SceneList2String(ValidStatic.AddLevelMap);
								editmap.putString("AddPricesmap", liststr);
								editmap.commit();
							} catch (IOException e) {
								e.printStackTrace();
							}
							((Activity)con).finish();
						}else {
							// On a non-zero "ret" only the server's message is shown; all entered
							// state is kept.
							ShowTipsModel.showTips(R.drawable.ic_address_bg, ""+response.getString("msg"),con);
						}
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
