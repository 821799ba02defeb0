/*
 * Binds shared-document entries to rows that show a title, a content text and the first attached
 * image. A line block is hidden on the last row and shown on every other row. Row views are reused
 * through a ViewHolder stored as the view's tag, and images load through ProtocolManager by URL
 * alone, with no display config.
 */
package com.jaldarex.bole.controllers.adapt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldarex.bole.R;
import com.jaldarex.bole.controllers.entity.first.listgame.data;
import com.jaldarex.bole.controllers.entity.first.listgame.imgs;
import com.jaldarex.bole.models.utils.protocol.ProtocolManager;
import com.jaldarex.bole.models.utils.view.imagecommon.ImageLoadercomm;
import com.tellalin.android.screen.ScreenAdaptationV_H;

import java.util.List;
import java.util.Map;

/**
 * 分享文档适配器
 * 
 */
public class ShareDocAdapt extends BaseAdapter {
	private LayoutInflater inflater = null;
	public Context context;
	private List<data> list;
	/**
	 * Holds the entry for the row being bound; each getView call overwrites it.
	 */
	data currentData;
	/** 加载图片异步加载 */
	private ImageLoadercomm imageLoader;

	List<Map<String, Object>> listtagstitle;
	List<Map<String, Object>> listtagscontent;

	@SuppressLint("UseSparseArrays")
	public ShareDocAdapt(List<data> list, Context context,
			List<Map<String, Object>> listtagstitle,
			List<Map<String, Object>> listtagscontent) {
		this.context = context;
		this.list = list;

		this.listtagstitle = listtagstitle;
		this.listtagscontent = listtagscontent;

		imageLoader = ImageLoadercomm.getInstance(3, ImageLoadercomm.Type.LIFO);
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
			convertView = inflater.inflate(R.layout.item_sharedocu, null);
			ScreenAdaptationV_H.SubViewAdaption((LinearLayout) convertView
					.findViewById(R.id.ll_itsharedocu));
			holder.tv_itsharedocu_title = (TextView) convertView
					.findViewById(R.id.tv_itsharedocu_title);
			holder.tv_itsharedocu_details = (TextView) convertView
					.findViewById(R.id.tv_itsharedocu_details);

			holder.ll_share_lines = (LinearLayout) convertView.findViewById(R.id.ll_share_lines);
			
			holder.iv_itsharedocu = (ImageView) convertView
					.findViewById(R.id.iv_itsharedocu);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		currentData = list.get(position);
		holder.tv_itsharedocu_title.setText(currentData.getTitle());
		
		holder.tv_itsharedocu_details.setText(currentData.getContent());
		// Detects the last row; with three items this is position 2. Both branches set the
		// visibility, so a recycled row that was last before shows the line block again when it is
		// not last.
		if((position + 1) == list.size()){
			holder.ll_share_lines.setVisibility(View.GONE);
		}else{
			holder.ll_share_lines.setVisibility(View.VISIBLE);
		}
		
		// getImgs() must return a list, possibly empty. Only the first image's middle-size URL is
		// loaded, and an empty list shows no picture.
		List<imgs> images = currentData.getImgs();
		if (images.size() != 0) {
			ProtocolManager.getInstance(context).loadImage(
					holder.iv_itsharedocu,
					images.get(0).getMiddleImg().getUrl());
		} else {
			// An empty URL clears the picture a recycled row still shows.
			ProtocolManager.getInstance(context).loadImage(holder.iv_itsharedocu, "");
		}

		// The background is set again on every bind, not only when the row is inflated.
		convertView.setBackgroundResource(R.drawable.listviewpress);
		return convertView;
	}

	/**
	 * Caches one row's child views so a recycled row skips the lookups.
	 */
	public static class ViewHolder {
		TextView tv_itsharedocu_title, tv_itsharedocu_details;
		ImageView iv_itsharedocu;
		LinearLayout ll_share_lines;

	}
}
