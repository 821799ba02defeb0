/*
 * A crop screen started for a result. onCreate loads the picture named by the intent's data,
 * downscaled and turned upright, into the crop view. The OK handler saves the framed part as a
 * cache file. Because the result is set to cancelled before loading, only OK's final setResult
 * turns it into success, and every failure along the way simply finishes.
 */
package com.jaldarex.bole.models.first.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.jaldarex.bole.R;
import com.tellalin.android.screen.ScreenAdaptationV_H;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import TelleLin.CropImageView;

/**
 * 裁剪图片：shows the picture of the intent's data under a square frame; OK writes the part under the frame
 * as a JPEG in the cache and answers RESULT_OK with extra "cropImagePath". Cancel answers RESULT_CANCELED
 * with no data. With extra RETURN_DATA the answer is system-crop style instead: data = the file's Uri,
 * extra "data" = the cropped Bitmap.
 */
public class CropImageActivity extends BaseActivity {

	/**
	 * Extra key read by onCreate and written by ImageModes.StartCrop.
	 */
	public static final String RETURN_DATA = "return-data";

	@ViewInject(R.id.cropImg)
	private CropImageView cropImg;
	@ViewInject(R.id.tv_toptxt)
	private TextView tv_toptxt;
	@ViewInject(R.id.tv_topok)
	private TextView tv_topok;

	/**
	 * Copied from the intent in onCreate and read only when OK is pressed.
	 */
	private boolean returnData;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_cropimage);
		ScreenAdaptationV_H.SubViewAdaption((ViewGroup) findViewById(R.id.id_clipImageLayout).getParent());
		// Injection runs after setContentView because the annotated views are looked up in the
		// inflated layout.
		ViewUtils.inject(this);
		tv_toptxt.setText("裁剪图片");
		tv_topok.setText("完成");

		returnData = getIntent().getBooleanExtra(RETURN_DATA, false);
		// Leaving in any other way than OK (back key, cancel, no picture) is a cancel.
		setResult(Activity.RESULT_CANCELED);
		Bitmap picture = Load(getIntent().getData());
		// A null picture (no Uri, unreadable stream or failed decode) ends the screen with the
		// cancelled result already in place.
		if (picture == null) {
			finish();
			return;
		}
		cropImg.setImageBitmap(picture);
	}

	/** The picture, at most about 1280 pixels a side, turned upright when the camera's file says so. */
	private Bitmap Load(Uri uri) {
		if (uri == null) {
			return null;
		}
		try {
			BitmapFactory.Options o = new BitmapFactory.Options();
			// The first pass reads only the size, so no pixels are allocated.
			o.inJustDecodeBounds = true;
			InputStream in = getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(in, null, o);
			in.close();
			o.inSampleSize = 1;
			// The sample size doubles while halving once more would still leave the longer side at
			// 1280 or more. Example: for 4000x3000, 4000/2=2000 is at least 1280, so the size
			// becomes 2; then 4000/4=1000 is below, so the image decodes at 2000x1500.
			while (Math.max(o.outWidth, o.outHeight) / (o.inSampleSize * 2) >= 1280) {
				o.inSampleSize *= 2;
			}
			o.inJustDecodeBounds = false;
			in = getContentResolver().openInputStream(uri);
			Bitmap bm = BitmapFactory.decodeStream(in, null, o);
			in.close();
			// EXIF is read only for file Uris, since ExifInterface is given a path; content Uris
			// are shown exactly as decoded.
			if (bm != null && "file".equals(uri.getScheme())) {
				int orientation = new ExifInterface(uri.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION,
						ExifInterface.ORIENTATION_NORMAL);
				int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
						: orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
						: orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
				if (degrees != 0) {
					Matrix m = new Matrix();
					m.postRotate(degrees);
					// createBitmap with the rotation matrix returns a new bitmap, with width and
					// height swapped for 90 and 270 degrees.
					bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);
				}
			}
			return bm;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@OnClick(R.id.tv_topok)
	public void OkOnclick(View view) {
		Bitmap crop = cropImg.getCropBitmap(640);
		// With no crop available, the cancelled result from onCreate stays in place.
		if (crop == null) {
			finish();
			return;
		}
		// The timestamp gives each crop its own cache file; nothing here deletes older ones.
		File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			crop.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			finish();
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("cropImagePath", file.getPath());
		if (returnData) {
			// This Uri names the same cache file as the cropImagePath extra.
			intent.setData(Uri.fromFile(file));
			// kept small: a result Intent cannot carry a large Bitmap
			intent.putExtra("data", cropImg.getCropBitmap(300));
		}
		// Set right before finishing, replacing the cancelled result from onCreate.
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	@OnClick(R.id.rel_topexit)
	public void Exits(View view) {
		// Finishes with the cancelled result set in onCreate.
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Page end is logged before the session pause, the reverse of onResume's order.
		MobclickAgent.onPageEnd("CropImageActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("CropImageActivity");
		MobclickAgent.onResume(this);
	}
}
