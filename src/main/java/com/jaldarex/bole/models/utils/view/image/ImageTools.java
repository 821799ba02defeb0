/*
 * Resolves picture Uris. getRealFilePath maps a file or content Uri to a file path through the
 * MediaStore DATA column, and getBitmap decodes the stream behind a Uri into a full-size Bitmap.
 */
package com.jaldarex.bole.models.utils.view.image;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.InputStream;

/**
 * Uri helpers for pictures.
 */
public class ImageTools {

	/** File path of a file:// or content:// Uri (MediaStore DATA column), or null. */
	public static String getRealFilePath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		String scheme = uri.getScheme();
		// A Uri without a scheme is treated as a plain path.
		if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
			return uri.getPath();
		}
		String path = null;
		// Any other scheme, such as http, falls through and gives null.
		if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
			Cursor cursor = context.getContentResolver().query(uri,
					new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
					// getColumnIndex returns -1 when the provider has no DATA column; path then
					// stays null.
					if (index > -1) {
						path = cursor.getString(index);
					}
				}
				cursor.close();
			}
		}
		return path;
	}

	/** Decodes the picture behind the Uri, or null when it cannot be read. */
	public static Bitmap getBitmap(Uri uri, Context context) {
		InputStream in = null;
		try {
			in = context.getContentResolver().openInputStream(uri);
			// Decodes at full size with no sampling. decodeStream also returns null for data that
			// is not an image.
			return BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
					// ignore
				}
			}
		}
	}
}
