/*
 * Lists prize levels in a ListView, each a map whose "id" and "txt" values are read with toString.
 * A level is shown in the used color and flagged "1" when any prize in ValidStatic.AddPrices has
 * that id as its level, unless it equals getlevels, which stays free. Tapping a free row hands the
 * level text and id back to the hosting Activity with result code 20 and finishes it; rows flagged
 * "1" ignore taps. The context must be an Activity for that cast.
 */
package com.jaldarex.bole.controllers.adapt;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldarex.bole.R;
import com.jaldarex.bole.controllers.entity.first.prize;
import com.jaldarex.bole.models.utils.statics.ValidStatic;
import com.tellalin.android.screen.ScreenAdaptationV_H;

import java.util.List;
import java.util.Map;

public class MerinfoAddLevelAdapt extends BaseAdapter {
	private LayoutInflater inflater = null;
	public Context context;
	private List<Map<String, Object>> list;
	/**
	 * Level id that counts as free even when a prize in AddPrices already uses it.
	 */
	String getlevels;
	
	@SuppressLint("UseSparseArrays")
	public MerinfoAddLevelAdapt(List<Map<String, Object>> list, Context context,String getlevels) {
		this.context = context;
		this.list = list;
		this.getlevels=getlevels;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// A new row is inflated and its holder stored as the tag only when no view is recycled;
		// otherwise the cached holder is reused.
		if (convertView == null) {
			holder = new ViewHolder();
			inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.item_merinfo_dust, null);
			ScreenAdaptationV_H.SubViewAdaption((LinearLayout) convertView
					.findViewById(R.id.ll_merdust));
			holder.tv_merdust_name = (TextView) convertView
					.findViewById(R.id.tv_merdust_name);
			holder.tv_merdust_isenable=(TextView) convertView
					.findViewById(R.id.tv_merdust_isenable);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ColorStateList usedLevelColor=context.getResources().getColorStateList(R.color.line);
		ColorStateList freeLevelColor=context.getResources().getColorStateList(R.color.cl_mainthem);
		// Resets to the free look and flag "0" first, because a recycled row still carries the
		// previous row's state.
		holder.tv_merdust_name.setTextColor(freeLevelColor);
		holder.tv_merdust_isenable.setText("0");
		for(prize prizeItem:ValidStatic.AddPrices){
			// Compares as strings. Example: an entry with id 2 matches a prize whose level is "2",
			// so it turns used.
			if(prizeItem.getPrizeLevel().equals(list.get(position).get("id").toString())){
				holder.tv_merdust_name.setTextColor(usedLevelColor);
				holder.tv_merdust_isenable.setText("1");
			}
		}
		// Example: with getlevels "2", the row whose id is 2 is free again even if a prize in
		// AddPrices uses it.
		if(getlevels.equals(list.get(position).get("id").toString())){
			holder.tv_merdust_name.setTextColor(freeLevelColor);
			holder.tv_merdust_isenable.setText("0");
		}
		holder.tv_merdust_name.setText(list.get(position).get("txt").toString());
		convertView.setBackgroundResource(R.drawable.listviewpress);
		// Reattached on every getView, so the click handler sees this row's current position and
		// holder.
		addListener(convertView, position, holder);
		return convertView;
	}

	public static class ViewHolder {
		TextView tv_merdust_name;
		/**
		 * Holds the "0"/"1" flag set in getView and read by the click handler.
		 */
		TextView tv_merdust_isenable;
	}

	private void addListener(View convertView, final int position, final ViewHolder holder) {

		LinearLayout ll_merdust = (LinearLayout) convertView.findViewById(R.id.ll_merdust);
		ll_merdust.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		// Only rows whose flag text equals "0" react.
		if(holder.tv_merdust_isenable.getText().equals("0")){
		Intent intent = new Intent();
		// Positions 3 and 4 return fixed text literals; every other position returns its own "txt"
		// value.
		if(position==3){
			intent.putExtra("result", "优秀奖");
		}else if(position==4){
			 intent.putExtra("result", "参与奖");
		}else{
		 intent.putExtra("result", list.get(position).get("txt").toString());
		}
		 // The id is returned for every position, and the Activity finishes with result code 20.
		 intent.putExtra("resultid", list.get(position).get("id").toString());
		 ((Activity) context).setResult(20, intent);
		 ((Activity) context).finish();
		}	 
			}
		});
	}
}
