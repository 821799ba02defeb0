/*
 * Shows a list of remote images (imgs) in the same cell layout as the photo-picker grid, but
 * read-only. Each bind uses Universal Image Loader to load the thumbnail URL into the main image
 * view and the large-image URL into a second image view. The delete button is hidden in every
 * cell.
 */
package com.jaldarex.bole.controllers.adapt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.jaldarex.bole.R;
import com.jaldarex.bole.controllers.entity.first.listgame.imgs;
import com.tellalin.android.screen.ScreenAdaptationV_H;

import java.util.List;

@SuppressLint("HandlerLeak")
public class PicGirdDescAdapt extends BaseAdapter {
    private int selectedPosition = -1;// 选中的位置
    ImageLoader imageLoader = ImageLoader.getInstance();
    private LayoutInflater inflater;
    public Context context;
    private boolean shape;
    private List<imgs> listimgs;
    private imgs getimages;

    public PicGirdDescAdapt(Context context, List<imgs> listimgs) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        // Held by reference; getCount and getView read the list's current size and entries.
        this.listimgs = listimgs;
    }

    public int getCount() {
        return listimgs.size();
    }

    public Object getItem(int position) {
        return listimgs.get(position);
    }

    public long getItemId(int position) {
        return position;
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
            holder.item_grida_imagesee = (ImageView) convertview
                    .findViewById(R.id.item_grida_imagesee);

            convertview.setTag(holder);

        } else {
            holder = (ViewHolder) convertview.getTag();
        }

        // 网络加载图片
        getimages = listimgs.get(position);
        // The options are rebuilt on each bind. The launcher icon shows while loading and on
        // failure, and disk caching is on. RGB_565 uses 2 bytes per pixel instead of the 4 of
        // ARGB_8888, and IN_SAMPLE_INT downsamples by whole-number factors to fit the target view.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_launcher)
                .showImageOnFail(R.drawable.ic_launcher).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
        // Both the thumbnail and the large image are requested for every cell, so getThumbnailImg
        // and getLargeImg must both be non-null.
        ImageLoader.getInstance().displayImage(
                getimages.getThumbnailImg().getUrl(), holder.image, options);
        ImageLoader.getInstance().displayImage(
                getimages.getLargeImg().getUrl(), holder.item_grida_imagesee, options);

        // The shared layout includes a delete button, which this read-only grid always hides.
        holder.btn_choosedbt.setVisibility(View.GONE);

        // addListener has an empty body, so cells get no click handlers from this adapter.
        addListener(convertview, position, holder);
        return convertview;
    }

    // 添加点击事件
    private void addListener(View view, final int position, ViewHolder holder) {
    }

    /**
     * Holds a cell's views so that recycled cells skip findViewById.
     */
    public class ViewHolder {
        public ImageView image;
        public ImageView btn_choosedbt;

        public ImageView item_grida_imagesee;
    }

}
