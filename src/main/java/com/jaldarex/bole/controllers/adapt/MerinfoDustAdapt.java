/*
 * Backs a list of industry choices: each row shows the "txt" value of one map from the given list,
 * and a row's position also serves as its id. Rows are recycled through a ViewHolder kept as the
 * view's tag, so the inflate and findViewById work runs only for a new row.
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

/**
 * 商户行业列表，每个 map 需要 "txt"。点击由 MerDustDialog 的 OnItemClickListener 处理。
 */
public class MerinfoDustAdapt extends BaseAdapter {
	private LayoutInflater inflater = null;
	public Context context;
	/**
	 * The caller's list is kept by reference, and getCount reads its size on every call.
	 */
	private List<Map<String, Object>> list;

	public MerinfoDustAdapt(List<Map<String, Object>> list, Context context) {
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

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.item_merinfo_dust, null);
			// Scaling runs only on a freshly inflated row; a recycled row already carries it.
			ScreenAdaptationV_H.SubViewAdaption((LinearLayout) convertView
					.findViewById(R.id.ll_merdust));
			holder.tv_merdust_name = (TextView) convertView
					.findViewById(R.id.tv_merdust_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A map without "txt" makes get return null and toString throw, so every entry needs that
		// key.
		holder.tv_merdust_name.setText(list.get(position).get("txt").toString());
		convertView.setBackgroundResource(R.drawable.listviewpress);
		return convertView;
	}

	public static class ViewHolder {
		TextView tv_merdust_name;
	}
}
