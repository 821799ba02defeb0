/*
 * Starts the album or camera and then hands the picked picture to the crop screen. Callers open a
 * source with PicCardJump or PicPhotoJump, and in their result handling call one of the Post
 * methods. Each Post method finds the picture through Source and starts CropImageActivity for a
 * result. The only state is the camera path stored by PicPhotoJump. PostCropsEdit reads it back,
 * so both calls must go to the same instance.
 */
package com.jaldarex.bole.models.first.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片选择：album (PicCardJump), camera (PicPhotoJump) and the crop screen (CropImageActivity) started
 * for a result with the picked picture. PostCrops, PostMerPerCrops and PostCropsAddEdit get back extra
 * "cropImagePath" (the cropped JPEG; a cancelled crop answers RESULT_CANCELED with no data); PostCropsEdit gets the system-crop
 * style answer: the file's Uri as data and the cropped Bitmap as extra "data".
 */
public class ImageModes {

	/** The file PicPhotoJump asked the camera to write. */
	private String photoPath = "";

	/** Opens the album; the picked picture comes back as data.getData(). */
	public void PicCardJump(Activity act, int requestCode) {
		// ACTION_PICK on the media store is tried first; if no app can handle it, a GET_CONTENT
		// request for any image is sent instead.
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		if (intent.resolveActivity(act.getPackageManager()) == null) {
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
		}
		act.startActivityForResult(intent, requestCode);
	}

	/** Takes a photo into a new file under DCIM (remembered for PostCropsEdit). */
	public void PicPhotoJump(Activity act, int requestCode) {
		// The DCIM folder on shared storage is created when it is missing.
		File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM);
		dir.mkdirs();
		File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
		// Stored before the camera starts so PostCropsEdit can find the file when the result
		// returns; a second call overwrites it.
		photoPath = file.getPath();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The file Uri in EXTRA_OUTPUT tells the camera where to write the full-size photo.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		act.startActivityForResult(intent, requestCode);
	}

	/** Crops the avatar; ifPic 1 = album (data.getData()), 2 = camera (imagePath). */
	public void PostCrops(Intent data, Activity act, int requestCode, int flag, String imagePath, int ifPic) {
		// A null result from Source is passed on too, and the crop screen then finishes as
		// cancelled.
		StartCrop(act, requestCode, Source(act, data, imagePath, ifPic), false);
	}

	/** Crops the WeChat card picture; as PostCrops. */
	public void PostMerPerCrops(Intent data, Activity act, int requestCode, int flag, String imagePath, int ifPic) {
		// Does the same as PostCrops; the two differ only in the requestCode their callers pass.
		StartCrop(act, requestCode, Source(act, data, imagePath, ifPic), false);
	}

	/** Crops a prize picture; photoUri, when given, is the picture. */
	public void PostCropsAddEdit(Intent data, Activity act, int requestCode, int flag, Uri photoUri,
			String fileName, String imagePath, int ifPic) {
		// A non-null photoUri skips Source entirely, so data and imagePath are not looked at.
		StartCrop(act, requestCode, photoUri != null ? photoUri : Source(act, data, imagePath, ifPic), false);
	}

	/** Crops the share picture from the album or from PicPhotoJump's photo; the answer is system-crop style. */
	public void PostCropsEdit(Intent data, Activity act, int requestCode, int flag) {
		// An album result carries a Uri in data; without one, the camera path stored by
		// PicPhotoJump is used. Example: a camera return with null data gives ifPic 2 and
		// photoPath.
		int ifPic = data != null && data.getData() != null ? 1 : 2;
		StartCrop(act, requestCode, Source(act, data, photoPath, ifPic), true);
	}

	private void StartCrop(Activity act, int requestCode, Uri picture, boolean returnData) {
		Intent intent = new Intent(act, CropImageActivity.class);
		intent.setData(picture);
		// This flag sets the answer's form: false gives the path extra, true gives the Uri plus a
		// Bitmap.
		intent.putExtra(CropImageActivity.RETURN_DATA, returnData);
		act.startActivityForResult(intent, requestCode);
	}

	/**
	 * The picked picture: the camera's file, else the album's Uri, else the camera's thumbnail (extra
	 * "data", when no file was written) saved to the cache; null when there is none.
	 */
	private Uri Source(Activity act, Intent data, String imagePath, int ifPic) {
		// A camera file counts only if it exists with non-zero length; File.length is 0 for a
		// missing file, so a cancelled capture does not count.
		boolean hasFile = imagePath != null && imagePath.length() != 0 && new File(imagePath).length() > 0;
		// The camera file comes first, but only when the caller says the pick came from the
		// camera.
		if (ifPic == 2 && hasFile) {
			return Uri.fromFile(new File(imagePath));
		}
		// The album Uri comes second, and is also used when ifPic is 2 but the camera wrote no
		// file.
		if (data != null && data.getData() != null) {
			return data.getData();
		}
		// Third, a Bitmap in the "data" extra is saved as a cache JPEG so the crop screen can open
		// it by Uri.
		if (data != null && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
			File file = new File(act.getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
			try {
				FileOutputStream out = new FileOutputStream(file);
				((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 95, out);
				out.close();
				return Uri.fromFile(file);
			} catch (Exception e) {
				// A failed save falls through to the last check.
				e.printStackTrace();
			}
		}
		// Last, any non-empty file at imagePath is used even when ifPic is not 2; otherwise the
		// result is null.
		return hasFile ? Uri.fromFile(new File(imagePath)) : null;
	}
}
