/*
 * Submits one prize: PostImage posts each image in Bimp.tempSelectBitmap as its own upload
 * request, and every successful answer goes to InitShare, which collects the returned image id.
 * When the number of collected ids equals the number of selected images, InitShare builds a prize,
 * replaces any entry of the same level in ValidStatic.AddPrices, takes that level out of
 * ValidStatic.AddLevelMap, saves both lists to SharedPreferences and finishes the activity.
 * ValiAddPrice checks the form beforehand, and Initbacks rebuilds prizes from a given list without
 * any upload. The collected ids live in instance fields, so overlapping submits on one instance
 * would mix their ids.
 */
package com.jaldarex.bole.controllers.first;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.jaldarex.bole.R;
import com.jaldarex.bole.controllers.entity.first.prize;
import com.jaldarex.bole.models.first.AddPricesModels;
import com.jaldarex.bole.models.first.base.SharePreModel;
import com.jaldarex.bole.models.first.base.ShowTipsModel;
import com.jaldarex.bole.models.utils.json.HttpUntil;
import com.jaldarex.bole.models.utils.protocol.InterFaceUrls;
import com.jaldarex.bole.models.utils.statics.ValidStatic;
import com.jaldarex.bole.models.utils.view.ClearEditTextView;
import com.jaldarex.bole.models.utils.view.chosepic.util.Bimp;
import com.jaldarex.bole.models.utils.view.chosepic.util.ImageItem;
import com.jaldarex.bole.models.utils.view.dialogs.DialogProgress;
import com.jaldarex.bole.view.first.AddPricesActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AddPriceControl implements AddPricesModels {
	/**
	 * Holds one map per collected image id under key "txt"; its size is the count InitShare
	 * compares with the number of selected images.
	 */
	List<Map<String, Object>> listtops = new ArrayList<Map<String, Object>>();
	Map<String, Object> map = new HashMap<String, Object>();

	public void InitAdd(TextView tv_addprize_level, String level) {
	}

	/**
	 * Maps level codes "1" to "5" to their labels; any other value leaves the view's text
	 * unchanged.
	 */
	public void GetLeVelName(String level, TextView tv_addprize_level) {
		if (level.equals("1")) {
			tv_addprize_level.setText("一等奖");
		} else if (level.equals("2")) {
			tv_addprize_level.setText("二等奖");
		} else if (level.equals("3")) {
			tv_addprize_level.setText("三等奖");
		} else if (level.equals("4")) {
			tv_addprize_level.setText("优秀奖");
		} else if (level.equals("5")) {
			tv_addprize_level.setText("参与奖");

		}
	}

	@Override
	public void PostImage(final Context context,
			final ClearEditTextView tv_addprize_name,
			final ClearEditTextView tv_addprize_sum, final TextView tv_addprize_data, final String level, final BroadcastReceiver imageReceiver,
			final TextView tv_addprize_leveltxt, final String TimeDatas) throws Exception {
		// Session values come from the "usermessage" preferences and are sent with every upload.
		SharedPreferences preferences = context.getSharedPreferences(
				"usermessage", Activity.MODE_PRIVATE);
		String uuid = SharePreModel.getUUid(context);
		final String gsid = preferences.getString("gsid", "");
		final String uid = preferences.getString("uid", "");
		// Each submit collects its own ids, so none is kept from an earlier submit that failed.
		listtops.clear();
		idsBuffer.setLength(0);

		// One request per selected image; each answer calls InitShare on its own, so answers can
		// arrive in any order.
		for (ImageItem image : Bimp.tempSelectBitmap) {

			File myFile = new File(image.getImagePath());
			RequestParams params = new RequestParams();
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			tm.getDeviceId();
			params.put("type", "avatar");
			params.put("gsid", gsid);
			params.put("uid", uid);
			params.put("uuid", uuid);
			try {
				// A missing file is only logged, and the request is still posted without FileData.
				params.put("FileData", myFile);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}

			System.out.println("params" + params);

			String Url = new InterFaceUrls().getUpload();
			try {
				HttpUntil.getpost(Url, params, new JsonHttpResponseHandler() {

					// A failed upload dismisses the progress dialog, but its id never arrives, so
					// the count in InitShare never matches and no prize is saved from this submit.
					@Override
					public void onFailure(Throwable error) {
						DialogProgress.getInstance().unRegistDialogProgress();
						ShowTipsModel.showTips(R.drawable.ic_address_bg,
								context.getString(R.string.time_outs),
								context);

					}

					@Override
					public void onSuccess(JSONObject response) {
						try {
							InitShare(response, context, tv_addprize_name,
									tv_addprize_sum, tv_addprize_data, level,
									imageReceiver,tv_addprize_leveltxt,TimeDatas);
						} catch (Exception e) {
						}
					}

				});

			} catch (Exception E) {
			}
		}
	}

	/**
	 * idsBuffer and listtops accumulate the responses of one submit; PostImage clears them.
	 */
	StringBuffer idsBuffer=new StringBuffer();
	private void InitShare(JSONObject response, final Context context,
			final ClearEditTextView tv_addprize_name,
			final ClearEditTextView tv_addprize_sum,
			final TextView tv_addprize_data, final String level, final BroadcastReceiver imageReceiver,
			final TextView tv_addprize_leveltxt, String TimeDatas) {

		try {
			// Ids are joined in arrival order: answers with ids 11, 12 and 13 give idsBuffer
			// "11,12,13" and a listtops size of 3.
			if(listtops.size()==0){
			map.put("txt", response.getJSONObject("data").getString("imgId"));
			listtops.add(map);
			idsBuffer.append(response.getJSONObject("data").getString("imgId"));
			}else{

				
				 map = new HashMap<String, Object>();
				 map.put("txt", response.getJSONObject("data").getString("imgId"));
				 listtops.add(map);
				 idsBuffer.append(","+response.getJSONObject("data").getString("imgId"));
			}

			// The prize is built only on the answer that completes the set; with three images, the
			// third answer triggers it.
			if (listtops.size() ==Bimp.tempSelectBitmap.size()) {
				
				// Drops the stored prize of the same level so the new one takes its place.
				for (int i = 0; i < ValidStatic.AddPrices.size(); i++) {
					if (ValidStatic.AddPrices.get(i).getPrizeLevel().equals(level)) {
						ValidStatic.AddPrices.remove(i);
					}

				}
				
			
				prize newPrize = new prize();
				newPrize.setPrizeLevel(level);
				newPrize.setName(tv_addprize_name.getText().toString());
				// Level "5" is the participation prize, whose count field ValiAddPrice does not
				// require, so its number is fixed at "5".
				if(level.equals("5")){
					newPrize.setNumber("5");
				}else{
				newPrize.setNumber(tv_addprize_sum.getText().toString());
				}
				// Everything through clearing the selection runs only when the date view has text;
				// the finish below runs once all ids are in, either way.
				if(tv_addprize_data.getText().toString().length()!=0){
				newPrize.setEndTime(TimeDatas);
				newPrize.setShowdata(tv_addprize_data.getText().toString());
				newPrize.setImgIds(idsBuffer.toString().trim());
				newPrize.setPrizename(tv_addprize_leveltxt.getText().toString());
				
				// The items are copied into a new list because Bimp.tempSelectBitmap is cleared
				// below, and the prize must keep its images.
				List<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();
				for(ImageItem image:Bimp.tempSelectBitmap){
					ImageItem imageItem=new ImageItem();
					imageItem.setImageId(image.getImageId());
					imageItem.setThumbnailPath(image.getThumbnailPath());
					imageItem.setImagePath(image.getImagePath());
					tempSelectBitmap.add(imageItem);
				}
				
				newPrize.setTempSelectBitmap(tempSelectBitmap);
				ValidStatic.AddPrices.add(newPrize);
				
				// Takes this level out of the level list that InitListsCreate fills, once a prize
				// for it is saved.
				for (int i = 0; i < ValidStatic.AddLevelMap.size(); i++) {
					if (ValidStatic.AddLevelMap.get(i).getPrizeLevel().equals(level)) {
						ValidStatic.AddLevelMap.remove(i);
					}
				}
				// Both lists are serialized with SceneList2String; an IOException is only logged,
				// and the in-memory lists stay updated.
				SharedPreferences mySharedPreferences = context
						.getSharedPreferences("ListAddPrices",
								Activity.MODE_PRIVATE);
				SharedPreferences.Editor edit = mySharedPreferences.edit();
				try {
					String liststr = SharePreModel.SceneList2String(ValidStatic.AddPrices);
					edit.putString("AddPricesAlllist", liststr);
					edit.commit();
				} catch (IOException e1) {

					e1.printStackTrace();
				}
				SharedPreferences levelMapPrefs = context
						.getSharedPreferences("ListAddLevelMap",
								Activity.MODE_PRIVATE);
				SharedPreferences.Editor editmap = levelMapPrefs.edit();
				try {
					String liststr=SharePreModel.SceneList2String(ValidStatic.AddLevelMap);
					editmap.putString("AddPricesmap", liststr);
					editmap.commit();
				} catch (IOException  e) {

					e.printStackTrace();
				}
				// Order here: dismiss the dialog, stop listening for image events, then empty the
				// shared selection that PostImage and ValiAddPrice read.
				DialogProgress.getInstance().unRegistDialogProgress();
				((Activity) context).unregisterReceiver(imageReceiver);
				Bimp.tempSelectBitmap.clear();
			}
				((Activity)context).finish();
			}
		} catch (Exception E) {
			// An answer without an image id (the server refused the upload) ends the wait with its msg.
			DialogProgress.getInstance().unRegistDialogProgress();
			ShowTipsModel.showTips(R.drawable.ic_address_bg, response.optString("msg", context.getString(R.string.time_outs)), context);
		}

	}

	/**
	 * Rebuilds ValidStatic.AddPrices entries from AddPrices, replacing any entry with the same
	 * level. Every rebuilt prize shares TimeDatas, imagesid and the images in
	 * AddPricesActivity.tempSelectBitmap. The "5" rule tests level, not each item's
	 * own level.
	 */
	public void Initbacks(String level,
			ClearEditTextView tv_addprize_name,
			ClearEditTextView tv_addprize_sum, TextView tv_addprize_data,
			TextView tv_addprize_leveltxt,String imagesid,List<prize> AddPrices,String TimeDatas) {

		
		
		// For each given prize, any stored prize of the same level is removed first, then a
		// rebuilt copy is appended; unlike InitShare, nothing is saved to SharedPreferences and no
		// activity is finished.
		for(prize prizeItem:AddPrices){
			for (int i = 0; i < ValidStatic.AddPrices.size(); i++) {
				if (ValidStatic.AddPrices.get(i).getPrizeLevel().equals(prizeItem.getPrizeLevel())) {
					ValidStatic.AddPrices.remove(i);
				}

			}
		
		prize newPrize = new prize();
		newPrize.setPrizeLevel(prizeItem.getPrizeLevel());
		newPrize.setName(prizeItem.getName());
		if(level.equals("5")){
			newPrize.setNumber("5");
		}else{
			newPrize.setNumber(prizeItem.getNumber());
		}
		newPrize.setEndTime(TimeDatas);		
		newPrize.setShowdata(prizeItem.getShowdata());
		newPrize.setImgIds(imagesid);
		newPrize.setPrizename(prizeItem.getPrizename());
		List<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();
		// Each prize gets its own copied list, so later changes to the activity's selection do not
		// reach stored prizes.
		for(ImageItem image:AddPricesActivity.tempSelectBitmap){
			ImageItem imageItem=new ImageItem();
			imageItem.setImageId(image.getImageId());
			imageItem.setThumbnailPath(image.getThumbnailPath());
			imageItem.setImagePath(image.getImagePath());
			tempSelectBitmap.add(imageItem);
		}
		
		newPrize.setTempSelectBitmap(tempSelectBitmap);
		ValidStatic.AddPrices.add(newPrize);
	}
	}

	/**
	 * Checks run in a fixed order and only the first failing one shows a tip; true is returned
	 * only when the name, count, date and at least one image are present.
	 */
	@Override
	public boolean ValiAddPrice(TextView tv_addprize_level,ClearEditTextView tv_addprize_name,
			ClearEditTextView tv_addprize_sum, TextView tv_addprize_data,
			Context context, String TimeDatas)throws Exception {
		boolean isPass=false;
		if (tv_addprize_name.getText().toString().trim().length() == 0) {
			ShowTipsModel.showTips(R.drawable.ic_address_bg,
					"请填写奖品名称", context);
		} else if (tv_addprize_sum.getText().toString().trim().length() == 0&&!tv_addprize_level.getText().toString().equals("参与奖")) {

			// The count is not required when the level label reads 参与奖, matching the fixed number
			// InitShare gives level "5".
			ShowTipsModel.showTips(R.drawable.ic_address_bg,
					"请填写奖励人数", context);
		} else if (tv_addprize_data.getText().toString().trim().length() == 0) {

			ShowTipsModel
					.showTips(R.drawable.ic_address_bg, "请选择奖品有效期", context);
		} else if(Bimp.tempSelectBitmap.size() ==0) {

			// Requiring one image keeps PostImage from sending nothing, since with zero images no
			// answer would ever reach InitShare.
			ShowTipsModel.showTips(R.drawable.ic_address_bg, "请至少添加一张奖品图片",
					context);
		} else {
		 isPass=true;
		}
		return isPass;
	}

}
