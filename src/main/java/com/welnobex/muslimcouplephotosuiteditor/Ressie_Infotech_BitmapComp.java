/*
 * Decodes photos at a reduced size and turns them upright by their EXIF orientation tag. Both
 * decoders first read only the image bounds, pick a power-of-two sample size from them with
 * sampleSize, and then decode the pixels. rotate then applies a turn of 90, 180 or 270 degrees.
 * For any other orientation value it returns the bitmap untouched. The Uri path opens the content
 * stream three times because each pass reads its stream to the end.
 */
package com.welnobex.muslimcouplephotosuiteditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class Ressie_Infotech_BitmapComp {

	/**
	 * maxSize limits both height and width, so each side of the decoded bitmap ends up at or below
	 * it.
	 */
	public static Bitmap getCorrectlyOrientedImage(Context context, Uri photoUri, int maxSize) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		InputStream is = context.getContentResolver().openInputStream(photoUri);
		// With inJustDecodeBounds set, decodeStream only fills outWidth and outHeight and returns
		// no pixels.
		BitmapFactory.decodeStream(is, null, options);
		is.close();

		options.inSampleSize = sampleSize(options, maxSize, maxSize);
		options.inJustDecodeBounds = false;
		is = context.getContentResolver().openInputStream(photoUri);
		Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
		is.close();

		is = context.getContentResolver().openInputStream(photoUri);
		int orientation = new ExifInterface(is).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
		is.close();
		return rotate(bitmap, orientation);
	}

	public static Bitmap decodeFile(File f, int reqHeight, int reqWidth) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(f.getPath(), options);

		options.inSampleSize = sampleSize(options, reqHeight, reqWidth);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(f.getPath(), options);
	}

	public static Bitmap adjustImageOrientation(File f, Bitmap image) throws IOException {
		ExifInterface exif = new ExifInterface(f.getPath());
		return rotate(image, exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL));
	}

	// halves the picture until it fits within reqHeight x reqWidth
	static int sampleSize(BitmapFactory.Options options, int reqHeight, int reqWidth) {
		int inSampleSize = 1;
		// Integer division is used. Example with reqHeight 1920 and reqWidth 1080 on a 3000 wide,
		// 4000 tall image: sample 1 gives a height of 4000, which is over 1920. Sample 2 gives
		// 2000, still over. Sample 4 gives 1000 by 750, which fits, so the result is 4. A required
		// side of zero still ends, once the division reaches zero.
		while (options.outHeight / inSampleSize > reqHeight || options.outWidth / inSampleSize > reqWidth) {
			inSampleSize *= 2;
		}
		return inSampleSize;
	}

	static Bitmap rotate(Bitmap image, int orientation) {
		int degrees = 0;
		if (orientation == ExifInterface.ORIENTATION_ROTATE_90)
			degrees = 90;
		else if (orientation == ExifInterface.ORIENTATION_ROTATE_180)
			degrees = 180;
		else if (orientation == ExifInterface.ORIENTATION_ROTATE_270)
			degrees = 270;
		// Flipped orientations, ORIENTATION_NORMAL and a missing tag all fall through here and
		// return the same instance.
		if (degrees == 0)
			return image;
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		// For 90 and 270 degrees the new bitmap's width and height are swapped. Filtering smooths
		// the resampled pixels.
		return Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
	}
}
