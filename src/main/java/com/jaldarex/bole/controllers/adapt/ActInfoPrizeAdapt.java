/*
 * Feeds a list of prizes to a list view: getView recycles row views through a ViewHolder stored as
 * the view's tag, then fills in the name, the level label and icon chosen from the prize level,
 * and the count. Each bind also attaches a long-press listener that copies the prize name to the
 * clipboard. The delete area in the shared row layout is always hidden.
 */
package com.jaldarex.bole.controllers.adapt;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldarex.bole.R;
import com.jaldarex.bole.controllers.entity.first.prizes;
import com.jaldarex.bole.models.first.base.ShowTipsModel;
import com.tellalin.android.screen.ScreenAdaptationV_H;

import java.util.List;

/**
 * 活动详情奖项展示设定
 */

public class ActInfoPrizeAdapt extends BaseAdapter{
    public Context context;
    private LayoutInflater inflater = null;
    private List<prizes> list;
    /**
     * Holds whichever prize was bound last; getView overwrites it on every call, so it is not tied
     * to any one row.
     */
    prizes GetPrices;

    @SuppressLint("UseSparseArrays")
    public ActInfoPrizeAdapt(List<prizes> list,Context context) {
        this.context = context;
        this.list = list;
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * 复用convertView，通过ViewHolder缓存子控件
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the inflater does not apply the layout parameters of
            // the row root from the XML.
            inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.item_cractivity_footers, null);
            LinearLayout ll_itemcractfoot = (LinearLayout) convertView.findViewById(R.id.ll_itemcractfoot);
            // Size adaptation runs only for newly inflated rows; recycled rows keep the sizes they
            // already got.
            ScreenAdaptationV_H.SubViewAdaption(ll_itemcractfoot);

            holder.tv_itcractivity_detail = (TextView) convertView.findViewById(R.id.tv_itcractivity_detail); //奖项名称
            holder.tv_itemcract_levelname = (TextView) convertView.findViewById(R.id.tv_itemcract_levelname); //几等奖
            holder.tv_itcractivity_sums = (TextView) convertView.findViewById(R.id.tv_itcractivity_sums); //奖项总数
            holder.tv_itcractivity_lines = (TextView) convertView.findViewById(R.id.tv_itcractivity_lines); //分割线
            holder.ll_cract_dels = (LinearLayout) convertView.findViewById(R.id.ll_cract_dels); //删除点击项
            holder.iv_itemcractfoot_left = (ImageView) convertView.findViewById(R.id.iv_itemcractfoot_left); //几等奖图片
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        GetPrices  = list.get(position);
        holder.tv_itcractivity_detail.setText(GetPrices.getName()); //名称
        // Only the final row hides its divider: with three prizes, position 2 gives 2 + 1 == 3.
        if(position+1 == list.size()){
            holder.tv_itcractivity_lines.setVisibility(View.GONE); //分割线
        }else{
            holder.tv_itcractivity_lines.setVisibility(View.VISIBLE); //分割线
        }

        // 1是一等奖，2是二等奖，3是三等奖，4是优秀奖，5是参与奖
        if(GetPrices.getPrizeLevel().equals("1")){
            holder.tv_itemcract_levelname.setText("一等奖"); //奖级
            Drawable btnDrawable = context.getResources().getDrawable(R.drawable.ic_prize_numberone_touch);
            holder.iv_itemcractfoot_left.setImageDrawable(btnDrawable);
        }else if(GetPrices.getPrizeLevel().equals("2")){
            holder.tv_itemcract_levelname.setText("二等奖"); //奖级
            Drawable btnDrawable = context.getResources().getDrawable(R.drawable.ic_prize_numbertwo_touch);
            holder.iv_itemcractfoot_left.setImageDrawable(btnDrawable);
        }else if(GetPrices.getPrizeLevel().equals("3")){
            holder.tv_itemcract_levelname.setText("三等奖"); //奖级
            Drawable btnDrawable = context.getResources().getDrawable(R.drawable.ic_prize_numberthree_touch);
            holder.iv_itemcractfoot_left.setImageDrawable(btnDrawable);
        }else if(GetPrices.getPrizeLevel().equals("4")){
            holder.tv_itemcract_levelname.setText("优秀奖"); //奖级
            Drawable btnDrawable = context.getResources().getDrawable(R.drawable.ic_prize_numberfour_touch);
            holder.iv_itemcractfoot_left.setImageDrawable(btnDrawable);
        }else if(GetPrices.getPrizeLevel().equals("5")){
            holder.tv_itemcract_levelname.setText("参与奖"); //奖级
            Drawable btnDrawable = context.getResources().getDrawable(R.drawable.ic_prize_numberfive_touch);
            holder.iv_itemcractfoot_left.setImageDrawable(btnDrawable);
        }

        // Level 5 shows a fixed text instead of a count; every other level shows getNumber() as
        // text.
        if(GetPrices.getPrizeLevel().equals("5")){
            holder.tv_itcractivity_sums.setText("参与即有"); //数量
        }else{
            holder.tv_itcractivity_sums.setText(GetPrices.getNumber()); //数量
        }

        // 隐藏删除项
        holder.ll_cract_dels.setVisibility(View.GONE);
        //设定选中效果
        convertView.setBackgroundResource(R.drawable.listviewpress);
        // The listener is set again on every bind; each new one replaces the old, so a view holds
        // a single listener.
        addListener(convertView,position,holder);
        return convertView;
    }

    //绑定监听器
    private void addListener(View convertView, final int position, final ViewHolder holder) {

        //长按复制奖项名称
        holder.tv_itcractivity_detail.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // 将信息添加到粘贴板上. 
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(holder.tv_itcractivity_detail.getText());
                ShowTipsModel.showTips(R.drawable.ic_address_bg, "已复制", context);
                // Returning false leaves the long press unconsumed, so the view's other handling
                // of it still runs.
                return false;
            }
        });
    }

    /**
     * A static nested holder keeps no reference to the adapter; one instance lives in each row's
     * tag.
     */
    public static class ViewHolder {

        TextView tv_itcractivity_detail; //奖项名称
        TextView tv_itemcract_levelname; //几等奖
        TextView tv_itcractivity_sums; //奖项总数
        TextView tv_itcractivity_lines; //分割线
        LinearLayout ll_cract_dels; //删除点击项
        ImageView iv_itemcractfoot_left;

    }
}
