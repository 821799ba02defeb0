/*
 * Binds a list of ranking entries to rows. Each row shows the player's name, a 1-based rank, the
 * score, an avatar, a bar scaled against the first row's score, a prize icon and label, and a flag
 * image; the first row alone also shows a header with the activity name. getView reuses row views
 * through a ViewHolder kept as the view's tag. Row 0 stores its score in firstScore, and every
 * later row's bar divides by it, so those bars only mean something once row 0 has been bound.
 * Avatars load through ProtocolManager with one display config that initDownLoad builds lazily and
 * shares across rows.
 */
package com.jaldarex.bole.controllers.adapt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldarex.bole.R;
import com.jaldarex.bole.controllers.entity.first.retArr;
import com.jaldarex.bole.models.utils.protocol.ProtocolManager;
import com.jaldarex.bole.models.utils.view.imagecommon.ImageLoadercomm;
import com.tellalin.android.screen.ScreenAdaptationV_H;

import java.util.List;

import net.tsz.afinal.bitmap.core.BitmapDisplayConfig;

public class RankingAdapt extends BaseAdapter {
	private LayoutInflater inflater = null;
	public Context context;
	private List<retArr> list;
	/**
	 * Holds the entry for the row being bound. It is overwritten on each getView call and is not
	 * tied to any one row after that call returns.
	 */
	retArr currentItem;
	/** 加载图片异步加载 */
	private ImageLoadercomm imageLoader;
	/** 图片加载效果 */
	private BitmapDisplayConfig listDisplayConfig;
	
	/**
	 * Score of row 0, parsed as an int and used as the denominator for every other row's bar. It
	 * stays 0 until row 0 has been bound.
	 */
	int firstScore = 0;
	/**
	 * Compared with "2" in getView to choose between the two prize icon sets.
	 */
	String status = "";
	String name = "";//活动名字

	@SuppressLint("UseSparseArrays")
	public RankingAdapt(List<retArr> list, Context context,String status,String name) {
		this.context = context;
		this.list = list;
		this.status = status;
		this.name = name;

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
		// Only a new row is inflated and has its children looked up; a recycled row takes the
		// holder it already carries as its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.item_ranking, null);
			// Applied once per inflated row, so a recycled row is not adapted a second time.
			ScreenAdaptationV_H.SubViewAdaption((RelativeLayout) convertView
					.findViewById(R.id.rel_ranking));
			holder.tv_ranking_names = (TextView) convertView
					.findViewById(R.id.tv_ranking_names);
			
			holder.tv_ranking_leftsum = (TextView) convertView
					.findViewById(R.id.tv_ranking_leftsum);
			holder.img_ranking_icon =  (ImageView) convertView
					.findViewById(R.id.img_ranking_icon);
			holder.tv_ranking_leftsum = (TextView) convertView
					.findViewById(R.id.tv_ranking_leftsum);
			holder.tv_ranking_sum = (TextView) convertView
					.findViewById(R.id.tv_ranking_sum);
			holder.img_ranking_righticon = (ImageView) convertView
					.findViewById(R.id.img_ranking_righticon);
			holder.tv_ranking_isdata = (ImageView) convertView
					.findViewById(R.id.tv_ranking_isdata);
			holder.tv_ranking_level = (TextView) convertView
					.findViewById(R.id.tv_ranking_level);
			holder.my_progress = (ProgressBar) convertView
					.findViewById(R.id.my_progress);
			holder.my_progress_blues = (ProgressBar) convertView
					.findViewById(R.id.my_progress_blues);
			holder.ll_rankingtops = (LinearLayout) convertView
					.findViewById(R.id.ll_rankingtops);
			holder.tv_rabking_names = (TextView) convertView
					.findViewById(R.id.tv_rabking_names);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		currentItem = list.get(position);

		if(position == 0){
			// The first score must be an integer string or parseInt throws NumberFormatException.
			// Later rows use parseDouble, so their scores may carry decimals.
			firstScore = Integer.parseInt(currentItem.getScore());
		}
		
		ColorStateList lineColor= context.getResources().getColorStateList(R.color.line);
		ColorStateList themeColor= context.getResources().getColorStateList(R.color.cl_mainthem);

		holder.tv_ranking_names.setText(currentItem.getPlayer());

		// Rank is the position plus one, so position 0 shows "1".
		holder.tv_ranking_leftsum.setText(position + 1 + "");

		holder.tv_ranking_sum.setText(currentItem.getScore());

		// An empty URL shows the placeholder in place of a recycled row's avatar. Exceptions while
		// starting the load are ignored so the row still renders.
		if (!currentItem.getAvatar().getThumbnailImg().getUrl().equals("")) {
			try {
				ProtocolManager
						.getInstance(context)
						.loadImage(
								holder.img_ranking_icon,
								currentItem.getAvatar().getThumbnailImg().getUrl(),
								initDownLoad());
			} catch (Exception e) {
			}
		} else {
			ProtocolManager.getInstance(context).loadImage(holder.img_ranking_icon, "", initDownLoad());
		}
		
		
		// The top row is the reference, so its bar is always full and uses the main bar.
		if(position == 0){
			holder.my_progress.setProgress(100);
			holder.my_progress.setVisibility(View.VISIBLE);
			holder.my_progress_blues.setVisibility(View.GONE);
		}else{
			// Example: with a first score of 200 and this score 90, 90 / 200 * 100 gives 45.0.
			// With 150 it gives 75.0.
			Double progressPercent = Double.parseDouble(currentItem.getScore())/firstScore*100;//第一名进度为100%
			// Math.rint rounds halves to the even neighbour, so 62.5 becomes 62 and 63.5 becomes
			// 64.
			int	progressValue = (int) Math.rint(progressPercent);
			holder.my_progress.setProgress(progressValue);
			// A value of 50 or more shows the main bar and hides the blue one. A lower value shows
			// the blue bar with the same progress, e.g. 45 from the example above. Both
			// visibilities are set in each branch so a recycled row switches cleanly.
			if(progressValue  >= 50 ){
				holder.my_progress.setVisibility(View.VISIBLE);
				holder.my_progress_blues.setVisibility(View.GONE);
			}else{
				holder.my_progress_blues.setProgress(progressValue);
				holder.my_progress.setVisibility(View.GONE);
				holder.my_progress_blues.setVisibility(View.VISIBLE);
			}
		}
		
		
		// Status "2" selects the _touch icon set. Levels 1 to 5 get the same labels in either
		// branch; any other level keeps the label and icon cleared here, so a recycled row shows
		// none.
		holder.img_ranking_righticon.setImageDrawable(null);
		holder.tv_ranking_level.setText("");
		if(status.equals("2")){
			if(currentItem.getPrizeLevel().equals("1")){
				Drawable btnDrawable = context.getResources().getDrawable(R.drawable.ic_prize_numberone_touch);   
				holder.img_ranking_righticon.setImageDrawable(btnDrawable);
				holder.tv_ranking_level.setText("一等奖");
			}else if(currentItem.getPrizeLevel().equals("2")){
				Drawable btnDrawable = context.getResources().getDrawable(R.drawable.ic_prize_numbertwo_touch);   
				holder.img_ranking_righticon.setImageDrawable(btnDrawable);
				holder.tv_ranking_level.setText("二等奖");
			}else if(currentItem.getPrizeLevel().equals("3")){
				Drawable btnDrawable = context.getResources().getDrawable(R.drawable.ic_prize_numberthree_touch);   
				holder.img_ranking_righticon.setImageDrawable(btnDrawable);
				holder.tv_ranking_level.setText("三等奖");
			}else if(currentItem.getPrizeLevel().equals("4")){
				Drawable btnDrawable = context.getResources().getDrawable(R.drawable.ic_prize_numberfour_touch);   
				holder.img_ranking_righticon.setImageDrawable(btnDrawable);
				holder.tv_ranking_level.setText("优秀奖");
			}else if(currentItem.getPrizeLevel().equals("5")){
				Drawable btnDrawable = context.getResources().getDrawable(R.drawable.ic_prize_numberfive_touch);   
				holder.img_ranking_righticon.setImageDrawable(btnDrawable);
				holder.tv_ranking_level.setText("参与奖");
			}else{
				
				if(currentItem.getPrizeLevel().length() == 0 ){
					
				}else{
					
				}
			}
			
		}else{
			
			if(currentItem.getPrizeLevel().equals("1")){
				Drawable btnDrawable = context.getResources().getDrawable(R.drawable.ic_prize_numberone);   
				holder.img_ranking_righticon.setImageDrawable(btnDrawable);
				holder.tv_ranking_level.setText("一等奖");
			}else if(currentItem.getPrizeLevel().equals("2")){
				Drawable btnDrawable = context.getResources().getDrawable(R.drawable.ic_prize_numbertwo);   
				holder.img_ranking_righticon.setImageDrawable(btnDrawable);
				holder.tv_ranking_level.setText("二等奖");
			}else if(currentItem.getPrizeLevel().equals("3")){
				Drawable btnDrawable = context.getResources().getDrawable(R.drawable.ic_prize_numberthree);   
				holder.img_ranking_righticon.setImageDrawable(btnDrawable);
				holder.tv_ranking_level.setText("三等奖");
			}else if(currentItem.getPrizeLevel().equals("4")){
				Drawable btnDrawable = context.getResources().getDrawable(R.drawable.ic_prize_numberfour);   
				holder.img_ranking_righticon.setImageDrawable(btnDrawable);
				holder.tv_ranking_level.setText("优秀奖");
			}else if(currentItem.getPrizeLevel().equals("5")){
				Drawable btnDrawable = context.getResources().getDrawable(R.drawable.ic_prize_numberfive);   
				holder.img_ranking_righticon.setImageDrawable(btnDrawable);
				holder.tv_ranking_level.setText("参与奖");
			}else{
				
				if(currentItem.getPrizeLevel().length() == 0 ){
					
				}else{
					
				}
			}
			
		}
		
		
		
		// Only the exact string "true" shows the flag image, and any other value hides it. A null
		// value would throw NullPointerException from equals.
		if(currentItem.getIsUse().equals("true")){
			holder.tv_ranking_isdata.setVisibility(View.VISIBLE);
		}else{
			holder.tv_ranking_isdata.setVisibility(View.GONE);
		}
		
		// The header block is shown only on the first row and hidden on every other row, so a
		// recycled view that once held row 0 drops it.
		if(position == 0){//第一行  标题栏
			holder.tv_rabking_names.setText("活动名称：" + name);
			holder.ll_rankingtops.setVisibility(View.VISIBLE);
		}else{
			holder.ll_rankingtops.setVisibility(View.GONE);
		}
		

		return convertView;
	}

	/**
	 * 初始化图片配置
	 */
	private BitmapDisplayConfig initDownLoad() {
		// Built on the first call and then reused by every row. The same person drawable serves as
		// both the loading image and the failure image.
		if (listDisplayConfig == null) {
			listDisplayConfig = new BitmapDisplayConfig();
			listDisplayConfig.setLoadingBitmap(BitmapFactory.decodeResource(
					context.getResources(), R.drawable.ic_ranking_person));
			listDisplayConfig.setLoadfailBitmap(BitmapFactory.decodeResource(
					context.getResources(), R.drawable.ic_ranking_person));
			listDisplayConfig.setAnimationType(1);
		}
		return listDisplayConfig;
	}

	/**
	 * Caches one row's child views so a recycled row skips the lookups.
	 */
	public static class ViewHolder {

		TextView tv_ranking_names;
		ImageView img_ranking_icon;
		TextView tv_ranking_leftsum;
		TextView tv_ranking_sum;
		ImageView img_ranking_righticon;
		ImageView tv_ranking_isdata;
		TextView tv_ranking_level;
		ProgressBar my_progress;
		ProgressBar my_progress_blues;
		LinearLayout ll_rankingtops;
		TextView tv_rabking_names;
	}

}
