/*
 * Lets the user rotate and crop a photo before editing. The bitmap is decoded either from
 * Ressie_Infotech_Utils.selectedImageUri or, when that is null, from temp.jpg. Either way it is
 * scaled to the screen and set upright. Results go back through static fields on
 * Ressie_Infotech_Utils (bits, and on skip also h and w), not through the result Intent, which
 * carries no extras. The screen stays on from onCreate until onDestroy.
 */
package com.welnobex.muslimcouplephotosuiteditor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.IOException;

public class Ressie_Infotech_Image_crop extends Activity {

	CropImageView cropImageView;
	ImageButton done, skip, rotate;
	Uri selectedImageUri;
	ImageView backdone, imgdummy;
	TextView text;
	Bitmap bmp;
	String ImagePath;
	Boolean isFromMain = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Keeps the display awake during cropping; the flag is cleared in onDestroy.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.ressie_infotech_crop);
		// Wires views and listeners before the screen size is known. This works because the
		// aspect-ratio runnable in findById runs 500 ms later, after screenWidth and screenHeight
		// are set below.
		findById();
		DisplayMetrics metrics = getApplicationContext().getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;

		isFromMain = getIntent().getBooleanExtra("isFromMain", false);
		// Copied into a shared static so other screens can read it; it becomes null when the
		// caller sent no "camera" extra.
		Ressie_Infotech_Utils.camera = getIntent().getStringExtra("camera");

		if (Ressie_Infotech_Utils.selectedImageUri != null) {
			selectedImageUri = Ressie_Infotech_Utils.selectedImageUri;
			try {
				bmp = Ressie_Infotech_BitmapComp.getCorrectlyOrientedImage(getApplicationContext(), selectedImageUri, screenHeight);
				// Converts to a mutable ARGB_8888 copy. If decoding throws, the exception is only
				// printed and bmp, and therefore b, stays null.
				bmp = bmp.copy(Bitmap.Config.ARGB_8888, true);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			String state = Environment.getExternalStorageState();
			if (Environment.MEDIA_MOUNTED.equals(state)) {
				// The fallback source is a fixed temp.jpg, on external storage when it is mounted,
				// otherwise in the app's private files directory.
				mFileTemp = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
			} else {
				mFileTemp = new File(getFilesDir(), "temp.jpg");
			}

			try {
				bmp = Ressie_Infotech_BitmapComp.decodeFile(mFileTemp, screenHeight, screenWidth);
				bmp = Ressie_Infotech_BitmapComp.adjustImageOrientation(mFileTemp, bmp);

				bmp = bmp.copy(Bitmap.Config.ARGB_8888, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The crop view starts with the editor's static bitmap, while b, the source for rotation,
		// is the freshly decoded bmp.
		cropImageView.setImageBitmap(Ressie_Infotech_Suit_editor.imgebit);
		b = bmp;
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onBackPressed() {
		if (isFromMain)
			finish();
		else
			finish();
	}

	void findById() {
		cropImageView = (CropImageView) findViewById(R.id.cropImageView);
		imgdummy = (ImageView) findViewById(R.id.mydumy);
		cropImageView.setFixedAspectRatio(false);
		done = (ImageButton) findViewById(R.id.done);
		skip = (ImageButton) findViewById(R.id.cancel);
		rotate = (ImageButton) findViewById(R.id.rotate);
		text = (TextView) findViewById(R.id.textView1);

		Handler handler = new Handler();

		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				cropImageView.setAspectRatio(screenWidth, screenHeight);
			}
		}, 500);

		backdone = (ImageView) findViewById(R.id.btnback);
		backdone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();

			}
		});
		rotate.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				// Each press rotates the current b by 90 degrees and stores the result back in b,
				// so presses add up. Width and height swap, so 800 x 600 becomes 600 x 800.
				Bitmap b1 = Bitmap.createBitmap(b);

				Matrix matrix = new Matrix();
				matrix.postRotate(90);

				Bitmap bOutput = Bitmap.createBitmap(b1, 0, 0, b1.getWidth(), b1.getHeight(), matrix, true);
				b = bOutput;
				cropImageView.setImageBitmap(bOutput);
			}

		});

		skip.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				// First stores the crop. When opened from main, this is replaced by the unrotated,
				// uncropped bmp and the crop view's pixel size is recorded.
				Ressie_Infotech_Utils.bits = cropImageView.getCroppedImage();
				if (isFromMain) {
					Ressie_Infotech_Utils.bits = bmp;
					Ressie_Infotech_Utils.h = cropImageView.getHeight();
					Ressie_Infotech_Utils.w = cropImageView.getWidth();
					Intent in = new Intent(Ressie_Infotech_Image_crop.this, Ressie_Infotech_Suit_editor.class);
					setResult(RESULT_OK, in);
					finish();

				}

			}

		});

		done.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				// The caller gets the crop from Ressie_Infotech_Utils.bits, since the Intent
				// passed to setResult holds no data.
				Ressie_Infotech_Utils.bits = cropImageView.getCroppedImage();

				Intent in = new Intent(Ressie_Infotech_Image_crop.this, Ressie_Infotech_Suit_editor.class);
				setResult(RESULT_OK, in);
				finish();

			}
		});

	}

	@Override
	protected void onDestroy() {
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onDestroy();
	}

	/**
	 * Looks up the file path stored in the MediaStore DATA column for a content URI, reading the
	 * first row. The finally block closes the cursor on both return and exception.
	 */
	public String getRealPathFromURI(Context context, Uri contentUri) {
		Cursor cursor = null;
		try {
			String[] proj = { MediaStore.Images.Media.DATA };
			cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			return cursor.getString(column_index);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * The bitmap as currently rotated; rotation reads from it and writes back to it.
	 */
	Bitmap b;

	private File mFileTemp;
	/**
	 * Set in onCreate from display metrics, in pixels, and read by the delayed aspect-ratio call
	 * and the decode.
	 */
	int screenHeight, screenWidth;
}
