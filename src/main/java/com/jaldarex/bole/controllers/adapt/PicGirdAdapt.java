/*
 * Shows the photos held in the static Bimp.tempSelectBitmap as a grid, decoding each one from its
 * file path. An "add picture" cell follows them while fewer than 9 photos are chosen. Each photo
 * cell has a delete button that removes its entry from Bimp.tempSelectBitmap, lowers Bimp.max and
 * sends a broadcast. The adapter never calls notifyDataSetChanged itself, so the deletion is
 * announced only through that broadcast.
 */
package com.jaldarex.bole.controllers.adapt;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jaldarex.bole.R;
import com.jaldarex.bole.models.utils.view.chosepic.util.Bimp;
import com.tellalin.android.screen.ScreenAdaptationV_H;

@SuppressLint("HandlerLeak")
public class PicGirdAdapt extends BaseAdapter {
    private int selectedPosition = -1;// 选中的位置
    private LayoutInflater inflater;
    public Context context;
    private Intent intent;
    private boolean shape;

    public boolean isShape() {
        return shape;
    }

    public void setShape(boolean shape) {
        this.shape = shape;
    }

    public PicGirdAdapt(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * The grid caps at 9 cells. With 4 photos there are 5 cells: positions 0–3 are photos and 4 is
     * the add cell. With 9 photos there are 9 cells, and since position never reaches the size, no
     * add cell appears.
     */
    public int getCount() {
        if (Bimp.tempSelectBitmap.size() == 9) {
            return 9;
        }
        return (Bimp.tempSelectBitmap.size() + 1);
    }

    public Object getItem(int arg0) {
        return null;
    }

    public long getItemId(int arg0) {
        return 0;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Item设置
     */
    public View getView(final int position, View convertview, ViewGroup parent) {
        final ViewHolder holder;
        if (convertview == null) {
            convertview = inflater.inflate(R.layout.pic_item_published_grida,
                    parent, false);
            ScreenAdaptationV_H.SubViewAdaption((RelativeLayout) convertview
                    .findViewById(R.id.ll_pic_girds));

            holder = new ViewHolder();

            holder.image = (ImageView) convertview
                    .findViewById(R.id.item_grida_image);
            holder.btn_choosedbt = (ImageView) convertview
                    .findViewById(R.id.btn_choosedbt);
            convertview.setTag(holder);

        } else {
            holder = (ViewHolder) convertview.getTag();
        }

        // A recycled cell shows its image again; only the add cell at position 3 hides it below.
        holder.image.setVisibility(View.VISIBLE);
        // 最后一项显示添加图片按钮
        if (position == Bimp.tempSelectBitmap.size()) {
            Drawable btnDrawable = context.getResources().getDrawable(
                    R.drawable.pic_icon_addpic_unfocused);
            holder.image.setImageDrawable(btnDrawable);
            holder.btn_choosedbt.setVisibility(View.GONE);

            if (position == 3) {
                holder.image.setVisibility(View.GONE);
            }
        } else {
            holder.btn_choosedbt.setVisibility(View.VISIBLE);
            // Decodes the file at full size on every bind; nothing is cached between binds.
            Bitmap getphoto = BitmapFactory
                    .decodeFile(Bimp.tempSelectBitmap.get(position)
                            .getImagePath());
            holder.image.setImageBitmap(getphoto);

        }

        addListener(convertview, position, holder);
        return convertview;
    }

    // 添加点击事件
    private void addListener(View view, final int position, ViewHolder holder) {
        // 点击删除
        ImageView deleteButton = (ImageView) view
                .findViewById(R.id.btn_choosedbt);
        // The handler captures the position at bind time, so it removes the photo this cell showed
        // when it was last bound.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Bimp.tempSelectBitmap.remove(position);
                // Bimp.max drops by one for each deletion, in step with the removal from the list.
                Bimp.max -= 1;
                // The context must be an Activity, or this cast throws ClassCastException.
                Intent intent = new Intent("com.xin.action.broadcast");
                ((Activity) context).sendBroadcast(intent);

            }
        });
    }

    public class ViewHolder {
        public ImageView image;
        public ImageView btn_choosedbt;
    }

}
