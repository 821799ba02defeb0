/*
 * Writes a bitmap as a JPEG into a fixed folder on external storage, creating the folder on first
 * use.
 */
package com.jaldarex.bole.models.utils.view.chosepic.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves camera pictures under the external storage directory.
 */
public class FileUtils {

	/**
	 * Resolved once, when the class loads.
	 */
	public static final String SDPATH = Environment.getExternalStorageDirectory() + "/bole/Photo/";

	public static void saveBitmap(Bitmap bm, String fileName) {
		File dir = new File(SDPATH);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(new File(dir, fileName + ".jpg"));
			// Quality is 90 of 100. The name gets ".jpg" appended, and an existing file with that
			// name is overwritten. Write errors are only printed, so the caller gets no signal of
			// failure.
			bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
