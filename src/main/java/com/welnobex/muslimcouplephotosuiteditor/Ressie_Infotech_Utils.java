/*
 * Static values shared between screens, such as the picked photo's Uri and the cropped bitmap.
 */
package com.welnobex.muslimcouplephotosuiteditor;

import android.graphics.Bitmap;
import android.net.Uri;

public class Ressie_Infotech_Utils {

	public static String camera;
	public static Uri selectedImageUri;
	public static Bitmap bits;
	public static int h, w;

}
