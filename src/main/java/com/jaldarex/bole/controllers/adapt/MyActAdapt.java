/*
 * Binds a list of member activities (retArr) into list rows. Each row shows the activity name, the
 * game name, a participant count, a status label and a horizontal strip of prize thumbnails.
 * getView inflates or recycles a row and fills it through a ViewHolder. addListener then attaches
 * click handlers that use PageJumpModels to open the detail, share, statistics or ranking screen
 * with the activity's id. The fields holder and GetRetArr are shared by all rows and overwritten
 * on every bind, so each click handler reloads its activity from list by the position it captured.
 */
package com.jaldarex.bole.controllers.adapt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldarex.bole.R;
import com.jaldarex.bole.controllers.entity.first.listgame.imgs;
import com.jaldarex.bole.controllers.entity.first.prizes;
import com.jaldarex.bole.controllers.entity.first.retArr;
import com.jaldarex.bole.models.first.base.PageJumpModels;
import com.jaldarex.bole.models.first.base.ShowTipsModel;
import com.jaldarex.bole.models.utils.statics.ValidStatic;
import com.jaldarex.bole.view.first.ActInfoActivity;
import com.jaldarex.bole.view.first.MyStateCountActivity;
import com.jaldarex.bole.view.first.RankingActivity;
import com.jaldarex.bole.view.first.ShareDoucActivity;
import com.tellalin.android.screen.ScreenAdaptationV_H;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述: 成员活动最新列表数据填充适配器 类名：MyActAdapt
 */
public class MyActAdapt extends BaseAdapter {
    /**
     * Reassigned from the context whenever getView has to inflate a new row.
     */
    private LayoutInflater inflater = null;
    /**
     * Holds whichever row's holder getView bound last, so it means something only during a single
     * getView call.
     */
    ViewHolder holder = null;
    private List<retArr> list;
    public Context context;
    /**
     * Current activity, rewritten on every bind and by every click handler, so at any moment it
     * holds the last one touched rather than a fixed row.
     */
    retArr GetRetArr;

    @SuppressLint("UseSparseArrays")
    public MyActAdapt(List<retArr> list, Context context) {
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
        // The id is just the position, so it does not stay with an activity if the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.item_myactivity, null);
            // Screen adaptation runs only on freshly inflated rows; recycled rows reuse views that
            // already went through it.
            ScreenAdaptationV_H.SubViewAdaption((LinearLayout) convertView
                    .findViewById(R.id.ll_itmyact));
            // 成员活动名称
            holder.tv_itmyact_names = (TextView) convertView
                    .findViewById(R.id.tv_itmyact_names);
            // 成员活动申明
            holder.tv_itmyact_detail = (TextView) convertView
                    .findViewById(R.id.tv_itmyact_detail);
            // 成员活动数量
            holder.tv_itmyact_sum = (TextView) convertView
                    .findViewById(R.id.tv_itmyact_sum);
            // 成员活动时间
            holder.tv_myact_time = (TextView) convertView
                    .findViewById(R.id.tv_myact_time);
            // 奖品图片展示
            holder.lv_itmyact = (RecyclerView) convertView
                    .findViewById(R.id.lv_itmyact);
            // 成员活动 分享功能
            holder.tv_myactivity_share = (TextView) convertView
                    .findViewById(R.id.tv_myactivity_share);
            // 成员活动 统计功能
            holder.tv_myactivity_count = (TextView) convertView
                    .findViewById(R.id.tv_myactivity_count);
            // 成员活动 排名排行功能
            holder.tv_myactivity_ranking = (TextView) convertView
                    .findViewById(R.id.tv_myactivity_ranking);
            // 成员活动外层布局
            holder.ll_myact_item = (LinearLayout) convertView
                    .findViewById(R.id.ll_myact_item);
            holder.tv_myact_lines = (TextView) convertView
                    .findViewById(R.id.tv_myact_lines);
            holder.tv_myact_toplines = (TextView) convertView
                    .findViewById(R.id.tv_myact_toplines);
            // Storing the holder lets a recycled row skip all the findViewById lookups above.
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GetRetArr = list.get(position);
        holder.tv_itmyact_names.setText(GetRetArr.getName());
        holder.tv_itmyact_detail.setText(GetRetArr.getGame().getName());
        // Count plus suffix, for example a playerCnt of 12 shows "12人参与".
        holder.tv_itmyact_sum.setText(GetRetArr.getPlayerCnt() + "人参与");
        // Status "2" takes precedence over the time status, so a paused activity shows "暂停分享"
        // whatever its timeStatus. Otherwise timeStatus values 0, 1 and 2 map to not started,
        // running and ended, and any other value leaves the text the recycled view already had.
        // Both getters must return non-null or equals throws.
        if (GetRetArr.getStatus().equals("2")) {
            holder.tv_myact_time.setText("暂停分享");
        } else {
            if (GetRetArr.getTimeStatus().equals("0")) {
                holder.tv_myact_time.setText("未开始");
            } else if (GetRetArr.getTimeStatus()
                    .equals("1")) {
                holder.tv_myact_time.setText("进行中");
            } else if (GetRetArr.getTimeStatus()
                    .equals("2")) {
                holder.tv_myact_time.setText("已结束");
            }
        }
        List<prizes> getPrizes = GetRetArr.getPrizes();
        // The image strip is built only when there are prizes, and emptied otherwise. The images of all prizes are joined
        // into one horizontal list in prize order. For example, prizes with 2 and 3 images give 5
        // thumbnails.
        if (getPrizes.size() != 0) {

            List<imgs> Getimgs = new ArrayList<imgs>();
            for (prizes prize : getPrizes) {
                Getimgs.addAll(prize.getImgs());
            }
            // A new adapter and layout manager are built on every bind, recycled rows included,
            // and the adapter also receives the whole activity list.
            final GalleryAdapter galleryAdapter = new GalleryAdapter(
                    Getimgs, context, list);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                    context);
            linearLayoutManager
                    .setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.lv_itmyact.setLayoutManager(linearLayoutManager);
            holder.lv_itmyact.setItemAnimator(new DefaultItemAnimator());
            galleryAdapter
                    .setOnItemClickLitener(new GalleryAdapter.OnItemClickLitener() {
                        // 子项点击调换活动信息
                        @Override
                        public void onItemClick(View view, int itemPosition) {
                            // Thumbnail taps ignore itemPosition and open the same activity detail
                            // as tapping the row, looked up by the row's captured position.
                            GetRetArr = list.get(position);
                            PageJumpModels.ParmentGeneralActivitys(
                                    context, ActInfoActivity.class,
                                    "activityId",
                                    GetRetArr.getActivityId());
                        }
                    });
            holder.lv_itmyact.setAdapter(galleryAdapter);
        } else {
            // A recycled row drops the thumbnails of the activity it showed before.
            holder.lv_itmyact.setAdapter(null);
        }

        // The separator line shows on every row. The top line shows only on the first row and is
        // set back to GONE elsewhere, because a recycled first row would otherwise keep it.
        holder.tv_myact_lines.setVisibility(View.VISIBLE);
        if (position == 0) {
            holder.tv_myact_toplines.setVisibility(View.VISIBLE);
        } else {
            holder.tv_myact_toplines.setVisibility(View.GONE);
        }
        convertView.setBackgroundResource(R.drawable.listviewwhite);
        // Listeners are attached on every bind, so a recycled row's handlers point at its new
        // position instead of the one it showed before.
        addListener(convertView, position, holder);
        return convertView;
    }

    // 添加点击事件
    private void addListener(View view, final int position, ViewHolder holder) {
        // The handlers below reload the activity themselves at click time, because later binds may
        // have overwritten GetRetArr by then.
        GetRetArr = list.get(position);
        // 点击Item进入活动详情
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                GetRetArr = list.get(position);
                PageJumpModels.ParmentGeneralActivitys(context,
                        ActInfoActivity.class, "activityId",
                        GetRetArr.getActivityId());
            }
        });
        // 点击"分享"
        TextView tv_share = (TextView) view
                .findViewById(R.id.tv_myactivity_share);
        tv_share.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                GetRetArr = list.get(position);
                // A paused activity (status "2") shows a tip instead of opening the share screen.
                if (GetRetArr.getStatus().equals("2")) {
                    ShowTipsModel.showTips(R.drawable.ic_address_bg,
                            "该活动暂停分享", context);
                } else {
                    // The share link is placed in the static ValidStatic.links before the jump,
                    // and the screen is opened with the extras activityId and type "0".
                    ValidStatic.links = GetRetArr.getShareLink();
                    PageJumpModels.ParmentGeneralActivitysResultTwo(context,
                            ShareDoucActivity.class, "activityId",
                            GetRetArr.getActivityId(), "type", "0");
                }
            }
        });

        TextView tv_count = (TextView) view
                .findViewById(R.id.tv_myactivity_count);
        tv_count.setOnClickListener(new View.OnClickListener() {
            // 统计功能
            @Override
            public void onClick(View v) {
                GetRetArr = list.get(position);
                PageJumpModels.ParmentGeneralActivitys(context,
                        MyStateCountActivity.class, "activityId",
                        GetRetArr.getActivityId());
            }
        });

        TextView tv_ranking = (TextView) view
                .findViewById(R.id.tv_myactivity_ranking);
        tv_ranking.setOnClickListener(new View.OnClickListener() {
            // 排名功能
            @Override
            public void onClick(View v) {
                GetRetArr = list.get(position);
                // The ranking screen gets three extras: activityId, the activity name and its
                // timeStatus.
                PageJumpModels.ParmentGeneralActivitysResultThree(context,
                        RankingActivity.class, "activityId",
                        GetRetArr.getActivityId(), "name",
                        GetRetArr.getName(), "status",
                        GetRetArr.getTimeStatus());
            }
        });
    }

    /**
     * Caches a row's child views so that binding needs no view lookups after the first inflate.
     */
    public static class ViewHolder {
        TextView tv_itmyact_names;
        TextView tv_itmyact_detail;
        TextView tv_itmyact_sum;
        TextView tv_myact_time;
        TextView tv_myactivity_share;
        TextView tv_myactivity_count;
        TextView tv_myactivity_ranking;
        TextView tv_myact_toplines;
        TextView tv_myact_lines;
        LinearLayout ll_myact_item;

        RecyclerView lv_itmyact;
        ImageView iv_myact_otherimage;
    }

}
