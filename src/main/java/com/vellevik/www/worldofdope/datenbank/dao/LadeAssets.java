package com.vellevik.www.worldofdope.datenbank.dao;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads images from the assets folder; the path is relative to it. Each loader returns null when
 * the file is missing or cannot be decoded.
 */
public class LadeAssets {

	public static Bitmap getBitmapFromAsset(Context context, String filePath) {
		return ladeBitmap(context, filePath, 1);
	}

	/**
	 * An OutOfMemoryError is not caught, so the caller can fall back to
	 * loadImageFromAssetsScaleDown.
	 */
	public static Drawable loadImageFromAssets(Context context, String filePath) {
		Bitmap bitmap = ladeBitmap(context, filePath, 1);
		return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
	}

	// Decodes at half width and height
	public static Drawable loadImageFromAssetsScaleDown(Context context, String filePath) {
		Bitmap bitmap = ladeBitmap(context, filePath, 2);
		return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
	}

	private static Bitmap ladeBitmap(Context context, String filePath, int sampleSize) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = sampleSize;
		try {
			InputStream istr = context.getAssets().open(filePath);
			Bitmap bitmap = BitmapFactory.decodeStream(istr, null, options);
			istr.close();
			return bitmap;
		} catch (IOException ignored) {
			return null;
		}
	}
}
