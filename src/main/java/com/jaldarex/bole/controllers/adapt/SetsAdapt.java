/*
 * Binds a list of maps to setting rows, showing each map's "title" entry as the row text. The last
 * row shows one line view (tv_itemsetsup_alllines) and all other rows show the other line view
 * (tv_itemsetsup_lines). Row views are reused through a ViewHolder stored as the view's tag.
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
import com.tellalin.android.screen.ScreenAdaptationV_H;

import java.util.List;
import java.util.Map;

public class SetsAdapt extends BaseAdapter {
	private LayoutInflater inflater = null;
	public Context context;
	private List<Map<String, Object>> list;
	
	@SuppressLint("UseSparseArrays")
	public SetsAdapt(List<Map<String, Object>> list, Context context) {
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
			convertView = inflater.inflate(R.layout.item_setups, null);
			ScreenAdaptationV_H.SubViewAdaption((LinearLayout) convertView
					.findViewById(R.id.ll_itemsetsup));
			holder.tv_itsetup_name = (TextView) convertView
					.findViewById(R.id.tv_itsetup_name);
			holder.tv_itemsetsup_lines = (TextView) convertView
					.findViewById(R.id.tv_itemsetsup_lines);
			holder.tv_itemsetsup_alllines = (TextView) convertView
					.findViewById(R.id.tv_itemsetsup_alllines);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Every map needs a "title" entry. If it is missing, get returns null and toString throws
		// NullPointerException.
		holder.tv_itsetup_name.setText(list.get(position).get("title").toString());

		// Detects the last row; with four items this is position 3. Both line views get their
		// visibility set in each branch, so a recycled row never keeps the wrong one.
		if((position + 1) == list.size()){
			holder.tv_itemsetsup_lines.setVisibility(View.GONE);
			holder.tv_itemsetsup_alllines.setVisibility(View.VISIBLE);
		}else{
			holder.tv_itemsetsup_lines.setVisibility(View.VISIBLE);
			holder.tv_itemsetsup_alllines.setVisibility(View.GONE);
		}

		
		// The background is set again on every bind, not only when the row is inflated.
		convertView.setBackgroundResource(R.drawable.listviewpress);
		return convertView;
	}

	public static class ViewHolder {
		TextView tv_itsetup_name, tv_itemsetsup_lines,tv_itemsetsup_alllines;
	}
}
