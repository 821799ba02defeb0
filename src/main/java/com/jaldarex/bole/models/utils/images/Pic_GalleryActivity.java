/*
 * Preview over the shared static picture list in Bimp. The adapter reads Bimp.tempSelectBitmap on
 * every call and decodes each page's file at about screen width. The delete button edits that same
 * list, so any other screen reading it sees the change. Because getItemPosition returns
 * POSITION_NONE, notifyDataSetChanged rebuilds every page, which is how a delete shifts the later
 * pictures down.
 */
package com.jaldarex.bole.models.utils.images;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.jaldarex.bole.R;
import com.jaldarex.bole.models.first.base.BaseActivity;
import com.jaldarex.bole.models.utils.view.chosepic.util.Bimp;
import com.tellalin.android.screen.ScreenAdaptationV_H;

/**
 * 奖品图片预览：swipes through the chosen prize pictures (Bimp.tempSelectBitmap); delete removes the
 * current one, lowers Bimp.max and tells AddPricesActivity (broadcast "com.xin.action.broadcast") as the
 * picture grid's own delete does.
 */
public class Pic_GalleryActivity extends BaseActivity {

	@ViewInject(R.id.gallery01)
	private ViewPager gallery01;
	@ViewInject(R.id.indicator)
	private TextView indicator;

	private PagerAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pic_camera_gallery);
		// Scales the layout under rel_pic_layout before injection binds the views.
		ScreenAdaptationV_H.ScreenAdaptation(this, R.id.rel_pic_layout);
		ViewUtils.inject(this);

		adapter = new PagerAdapter() {
			@Override
			public int getCount() {
				return Bimp.tempSelectBitmap.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView image = new ImageView(Pic_GalleryActivity.this);
				image.setScaleType(ImageView.ScaleType.FIT_CENTER);
				// Each page build decodes the file again; nothing is cached.
				image.setImageBitmap(decode(Bimp.tempSelectBitmap.get(position).getImagePath()));
				container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			@Override
			public int getItemPosition(Object object) {
				return POSITION_NONE; // pages are rebuilt after a delete
			}
		};
		gallery01.setAdapter(adapter);
		gallery01.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				ShowIndicator();
			}
		});
		ShowIndicator();
	}

	/** The picture, scaled down to about the screen width. */
	private Bitmap decode(String path) {
		if (path == null) {
			return null;
		}
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		// This is a bounds-only pass. outWidth is -1 when the file cannot be read, so the loop
		// ends at once and the full decode returns null.
		BitmapFactory.decodeFile(path, o);
		int width = getResources().getDisplayMetrics().widthPixels;
		o.inSampleSize = 1;
		// Only the width is compared. Example: a 3000-wide picture on a 1080-wide screen gives
		// 1500, which is at least 1080, so the size becomes 2; then 750 is below, so it decodes
		// 1500 wide.
		while (o.outWidth / (o.inSampleSize * 2) >= width) {
			o.inSampleSize *= 2;
		}
		o.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, o);
	}

	private void ShowIndicator() {
		int total = Bimp.tempSelectBitmap.size();
		// Example: current page 0 of 3 shows "1/3".
		indicator.setText(total == 0 ? "" : (gallery01.getCurrentItem() + 1) + "/" + total);
	}

	@OnClick(R.id.gallery_back)
	public void BackOnclick(View view) {
		finish();
	}

	@OnClick(R.id.gallery_del)
	public void DelOnclick(View view) {
		int current = gallery01.getCurrentItem();
		// Guarded so that a current index past the end of the list removes nothing.
		if (current < Bimp.tempSelectBitmap.size()) {
			Bimp.tempSelectBitmap.remove(current);
			// Lowered only when a picture was actually removed.
			Bimp.max -= 1;
			// Sent after the removal, so a receiver reading the list sees it already updated.
			sendBroadcast(new Intent("com.xin.action.broadcast"));
		}
		// With nothing left, the screen closes instead of showing an empty pager.
		if (Bimp.tempSelectBitmap.size() == 0) {
			finish();
			return;
		}
		// Rebuilds the pages; the pager keeps its index, which now shows the next picture, or the
		// new last one when the last was deleted.
		adapter.notifyDataSetChanged();
		// Refreshed by hand because the current item may not change, and then onPageSelected does
		// not fire.
		ShowIndicator();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Pic_GalleryActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("Pic_GalleryActivity");
		MobclickAgent.onResume(this);
	}
}
