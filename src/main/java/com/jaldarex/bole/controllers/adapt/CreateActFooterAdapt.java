/*
 * Shows the prizes set up while creating an activity, one row each: getView recycles rows through
 * a ViewHolder tag and fills in the name, the level label and icon, and the count. Unlike the
 * detail list, the row's delete area stays visible. Tapping it sets
 * CreateExerseActivity.ResultType to 4 and opens ShowsDialog with type "2" and the prize level as
 * ids.
 */
package com.jaldarex.bole.controllers.adapt;

import android.annotation.SuppressLint;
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
import com.jaldarex.bole.controllers.entity.first.prize;
import com.jaldarex.bole.models.first.base.PageJumpModels;
import com.jaldarex.bole.view.common.ShowsDialog;
import com.jaldarex.bole.view.first.CreateExerseActivity;
import com.tellalin.android.screen.ScreenAdaptationV_H;

import java.util.List;

/**
 * 创建活动奖项展示设定
 */

public class CreateActFooterAdapt extends BaseAdapter{
    public Context context;
    private LayoutInflater inflater = null;
    private List<prize> list;
    /**
     * Shared with the click listeners: binding and each delete tap both overwrite it with the
     * prize they handle.
     */
    prize GetPrices;

    int ResultType = 0;

    @SuppressLint("UseSparseArrays")
    public CreateActFooterAdapt(List<prize> list, Context context, int ResultType) {
        this.context = context;
        this.list = list;
        this.ResultType = ResultType;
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

    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            inflater = LayoutInflater.from(context);
            // Inflated with a null parent, so the inflater does not apply the layout parameters of
            // the row root from the XML.
            convertView = inflater.inflate(R.layout.item_cractivity_footers, null);
            LinearLayout ll_itemcractfoot = (LinearLayout) convertView.findViewById(R.id.ll_itemcractfoot);
            // Sizes are adapted only when a row is first inflated; recycled rows keep theirs.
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
        // Hides the divider under the last row only; with two prizes, position 1 gives 1 + 1 == 2.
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

        // Unlike the detail list, every level, 5 included, shows its number here.
        holder.tv_itcractivity_sums.setText(GetPrices.getNumber()); //数量

        addListener(convertView,position,holder);
        return convertView;
    }

    //绑定监听器
    private void addListener(final View convertView, final int position, final ViewHolder holder) {

        //删除项目
        LinearLayout ll_cract_dels = (LinearLayout) convertView.findViewById(R.id.ll_cract_dels);
        ll_cract_dels.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the prize again at tap time, using the position captured at bind, so it
                // matches the row the user tapped.
                GetPrices  = list.get(position);
                // Written to a static field of CreateExerseActivity before the dialog starts, so
                // the value is already in place when the dialog is shown.
                CreateExerseActivity.ResultType = 4;
                // The dialog receives the prize level, not the row position, under ids.
                PageJumpModels.ParmentGeneralActivitysResultTwo(context,ShowsDialog.class,"type","2","ids",GetPrices.getPrizeLevel());
            }
        });
    }

    public static class ViewHolder {
        TextView tv_itcractivity_detail; //奖项名称
        TextView tv_itemcract_levelname; //几等奖
        TextView tv_itcractivity_sums; //奖项总数
        TextView tv_itcractivity_lines; //分割线
        LinearLayout ll_cract_dels; //删除点击项
        ImageView iv_itemcractfoot_left;

    }
}
