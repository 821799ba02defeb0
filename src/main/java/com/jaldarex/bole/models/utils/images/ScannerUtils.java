/*
 * Writes a bitmap as a full-quality JPEG into the public Pictures folder under a timestamp name,
 * then asks the media scanner to index it. The caller chooses between the scan-file broadcast and
 * MediaScannerConnection.
 */
package com.jaldarex.bole.models.utils.images;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 保存图片到相册
 */
public class ScannerUtils {

	/** 通知图库的方式：广播 / MediaScannerConnection */
	public enum ScannerType {
		RECEIVER, MEDIA
	}

	public static void saveImageToGallery(Context context, Bitmap bitmap, ScannerType type) {
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File file = new File(dir, System.currentTimeMillis() + ".jpg");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
			// On a write failure nothing is scanned, and the finally block still closes the
			// stream.
			return;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
		if (type == ScannerType.RECEIVER) {
			context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
					Uri.fromFile(file)));
		} else {
			// With a null listener the scan is only started, never waited for.
			MediaScannerConnection.scanFile(context, new String[] { file.getAbsolutePath() },
					new String[] { "image/jpeg" }, null);
		}
	}
}
