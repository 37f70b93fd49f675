package com.pc.Recover_Deleted_Photos;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Decodes an image file at the largest power-of-two reduction that still keeps it at least
 * reqWidth x reqHeight. Returns null when the file is no image.
 */
public class ImageNicer {

	public static Bitmap decodeSampledBitmapFromResource(Resources res, File file, int reqWidth, int reqHeight) {
		// Read the bounds only, to choose the sample size before decoding the pixels
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getAbsolutePath(), options);

		int inSampleSize = 1;
		while (options.outWidth / (inSampleSize * 2) >= reqWidth && options.outHeight / (inSampleSize * 2) >= reqHeight) {
			inSampleSize *= 2;
		}
		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
	}
}
