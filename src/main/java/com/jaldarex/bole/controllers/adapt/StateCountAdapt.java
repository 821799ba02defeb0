/*
 * Binds activity statistics to rows that show a name, a player count, a view count and a forward
 * count as text. Row views are reused through a ViewHolder stored as the view's tag.
 * tv_itstcount_lines is looked up but never written, so it keeps whatever the layout gives it.
 */
package com.jaldarex.bole.controllers.adapt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldarex.bole.R;
import com.jaldarex.bole.controllers.entity.first.activityStatistics;
import com.tellalin.android.screen.ScreenAdaptationV_H;

import java.util.List;

public class StateCountAdapt extends BaseAdapter {
	private LayoutInflater inflater = null;
	public Context context;
	private List<activityStatistics> list;
	/**
	 * Holds the entry for the row being bound; each getView call overwrites it.
	 */
	activityStatistics currentStatistics;

	@SuppressLint("UseSparseArrays")
	public StateCountAdapt(List<activityStatistics> list, Context context) {
		this.context = context;
		this.list = list;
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflation and view lookup happen only for a new row; a recycled row reuses its tagged
		// holder.
		if (convertView == null) {
			holder = new ViewHolder();
			inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.item_statecount, null);
			ScreenAdaptationV_H.SubViewAdaption((LinearLayout) convertView
					.findViewById(R.id.ll_itstcount));
			holder.tv_itstcount_names = (TextView) convertView
					.findViewById(R.id.tv_itstcount_names);
			holder.tv_itstcount_lines = (TextView) convertView
					.findViewById(R.id.tv_itstcount_lines);
			holder.tv_itstcount_play = (TextView) convertView
					.findViewById(R.id.tv_itstcount_play);
			holder.tv_itstcount_see = (TextView) convertView
					.findViewById(R.id.tv_itstcount_see);
			holder.tv_itstcount_forawrd = (TextView) convertView
					.findViewById(R.id.tv_itstcount_forawrd);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		currentStatistics = list.get(position);

		// All four texts are written on every bind, so a recycled row shows none of the previous
		// entry's values.
		holder.tv_itstcount_names.setText(currentStatistics.getName());
		holder.tv_itstcount_play.setText(currentStatistics.getPlayerCnt());
		holder.tv_itstcount_see.setText(currentStatistics.getViewCnt());
		holder.tv_itstcount_forawrd.setText(currentStatistics.getForwardCnt());
		return convertView;
	}

	/**
	 * Caches one row's child views so a recycled row skips the lookups.
	 */
	public static class ViewHolder {
		TextView tv_itstcount_names, tv_itstcount_lines, tv_itstcount_play,
				tv_itstcount_see, tv_itstcount_forawrd;

	}

}
