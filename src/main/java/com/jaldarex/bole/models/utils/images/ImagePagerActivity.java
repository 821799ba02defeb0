/*
 * Full-screen picture viewer. onCreate reads the URL list and the start index from the intent and
 * sets a pager adapter that builds one ImageView per page, loading it by URL through the shared
 * image loader. A page-change listener keeps the n/total text current. The adapter reads the urls
 * field on every call, and the list is not changed after it is set.
 */
package com.jaldarex.bole.models.utils.images;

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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.jaldarex.bole.R;
import com.jaldarex.bole.models.first.base.BaseActivity;
import com.tellalin.android.screen.ScreenAdaptationV_H;

import java.util.ArrayList;

/**
 * 大图浏览：swipes through the pictures of extra "image_urls" (ArrayList<String>), starting at extra
 * "image_index"; the indicator shows "n/total". A tap on a picture closes the screen.
 */
public class ImagePagerActivity extends BaseActivity {

	@ViewInject(R.id.pager)
	private ViewPager pager;
	@ViewInject(R.id.indicator)
	private TextView indicator;

	/**
	 * Starts empty, so a missing or wrongly typed extra gives an empty pager and a blank indicator
	 * instead of a null list.
	 */
	private ArrayList<String> urls = new ArrayList<String>();

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_image_detail_pager);
		ScreenAdaptationV_H.SubViewAdaption((ViewGroup) findViewById(R.id.pager).getParent());
		ViewUtils.inject(this);

		Object list = getIntent().getSerializableExtra("image_urls");
		// The instanceof check also rejects a null extra.
		if (list instanceof ArrayList) {
			urls = (ArrayList<String>) list;
		}
		int index = getIntent().getIntExtra("image_index", 0);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return urls.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page's key object is its ImageView itself.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView image = new ImageView(ImagePagerActivity.this);
				image.setScaleType(ImageView.ScaleType.FIT_CENTER);
				// Tapping any page closes the viewer.
				image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
				container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				// The picture loads through the ImageLoader that MyApplication initialises.
				ImageLoader.getInstance().displayImage(urls.get(position), image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				ShowIndicator(position);
			}
		});
		// An out-of-range index, negative ones included, leaves the pager on the first page; index
		// 0 needs no call.
		if (index > 0 && index < urls.size()) {
			pager.setCurrentItem(index);
		}
		// Shown once here for the starting page; the listener covers every later change.
		ShowIndicator(pager.getCurrentItem());
	}

	private void ShowIndicator(int position) {
		// Example: position 2 with 5 URLs shows "3/5", and an empty list shows nothing.
		indicator.setText(urls.size() == 0 ? "" : (position + 1) + "/" + urls.size());
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ImagePagerActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ImagePagerActivity");
		MobclickAgent.onResume(this);
	}
}
