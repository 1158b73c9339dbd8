/*
 * Lets the user cover a gallery or camera photo with a suit picture from the app's assets and save
 * the result. The gallery and camera buttons start activities for a result. The returned photo is
 * decoded to about screen size, stored in the static imgebit and passed to the crop screen. The
 * crop screen's bitmap comes back through the static Ressie_Infotech_Utils.bits. onActivityResult
 * uses the request codes to tell these round trips apart. Save draws the two layers into one JPEG
 * and opens the share screen on that file.
 */
package com.welnobex.muslimcouplephotosuiteditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Ressie_Infotech_Suit_editor extends Activity {

	/**
	 * Each round trip has its own code, so onActivityResult can send a returned result to the
	 * right branch.
	 */
	static final int PICK_GALLERY = 1, PICK_CAMERA = 2, CROP = 3, CHANGE_SUIT = 4;

	// the picture that Ressie_Infotech_Image_crop shows
	public static Bitmap imgebit;

	ImageView photo, suit;
	ImageButton gallery, camera, changeSuit, save;
	Bitmap suitBitmap, photoBitmap;
	File mFileTemp;
	int screenHeight, screenWidth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ressie_infotech_suit_editor);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		// The camera app writes its full-size picture to this fixed file. It is read back when
		// PICK_CAMERA returns and is overwritten by every capture.
		mFileTemp = new File(Environment.getExternalStorageDirectory(), "temp.jpg");

		photo = (ImageView) findViewById(R.id.photo);
		suit = (ImageView) findViewById(R.id.suit);
		gallery = (ImageButton) findViewById(R.id.gallery);
		camera = (ImageButton) findViewById(R.id.camera);
		changeSuit = (ImageButton) findViewById(R.id.change_suit);
		save = (ImageButton) findViewById(R.id.save);
		// A missing "position" extra selects the first suit.
		loadSuit(getIntent().getIntExtra("position", 0));

		gallery.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_PICK);
				i.setType("image/*");
				startActivityForResult(i, PICK_GALLERY);
			}
		});
		camera.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mFileTemp));
				startActivityForResult(i, PICK_CAMERA);
			}
		});
		changeSuit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(Ressie_Infotech_Suit_editor.this, Ressie_Infotech_Photo_suit_card.class);
				i.putExtra("issuit", true);
				startActivityForResult(i, CHANGE_SUIT);
			}
		});
		save.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				saveImage();
			}
		});
	}

	// the suit at this position of assets/Photo_suit, listed as Ressie_Infotech_Photo_suit_card lists it
	void loadSuit(int position) {
		try {
			// If listing or opening fails, the exception is only logged and the previously shown
			// suit stays in place.
			String[] suits = getAssets().list("Photo_suit");
			InputStream is = getAssets().open("Photo_suit/" + suits[position]);
			suitBitmap = BitmapFactory.decodeStream(is);
			is.close();
			suit.setImageBitmap(suitBitmap);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed pickers return here, so a null data Intent is never read below.
		if (resultCode != RESULT_OK)
			return;
		try {
			if (requestCode == PICK_GALLERY) {
				Ressie_Infotech_Utils.selectedImageUri = data.getData();
				// Here both sides are capped at screenHeight, while the camera branch caps height
				// at screenHeight and width at screenWidth.
				imgebit = Ressie_Infotech_BitmapComp.getCorrectlyOrientedImage(this, data.getData(), screenHeight);
				startCrop();
			} else if (requestCode == PICK_CAMERA) {
				// Cleared so that the shared Uri no longer names an earlier gallery photo.
				Ressie_Infotech_Utils.selectedImageUri = null;
				imgebit = Ressie_Infotech_BitmapComp.decodeFile(mFileTemp, screenHeight, screenWidth);
				// decodeFile ignores EXIF, so the tag is read separately from the same file and
				// the bitmap is turned to match it.
				imgebit = Ressie_Infotech_BitmapComp.adjustImageOrientation(mFileTemp, imgebit);
				startCrop();
			} else if (requestCode == CROP) {
				// The crop screen returns its bitmap through this static field, not through the
				// result Intent.
				photoBitmap = Ressie_Infotech_Utils.bits;
				photo.setImageBitmap(photoBitmap);
			} else if (requestCode == CHANGE_SUIT) {
				// The card screen returns the chosen index as the "position" extra. A missing
				// extra selects the first suit.
				loadSuit(data.getIntExtra("position", 0));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	void startCrop() {
		Intent i = new Intent(this, Ressie_Infotech_Image_crop.class);
		i.putExtra("isFromMain", true);
		startActivityForResult(i, CROP);
	}

	// the photo stretched behind the suit, in one JPEG in the app's folder
	void saveImage() {
		// The output takes the suit's pixel size, so the saved resolution follows the suit asset
		// and not the photo.
		Bitmap result = Bitmap.createBitmap(suitBitmap.getWidth(), suitBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		// When no cropped photo has come back yet, only the suit is drawn.
		if (photoBitmap != null)
			canvas.drawBitmap(photoBitmap, null, new Rect(0, 0, result.getWidth(), result.getHeight()), null);
		// The suit is drawn second so it covers the photo wherever the suit is opaque.
		canvas.drawBitmap(suitBitmap, 0, 0, null);

		File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/" + getString(R.string.app_name));
		// mkdirs returns false when the folder already exists. Its result is ignored, and a real
		// write failure surfaces as the IOException below.
		dir.mkdirs();
		// Naming files by the current millisecond gives each save its own file.
		File file = new File(dir, System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			// Quality 100 is the JPEG encoder's highest setting.
			result.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			// After a failed write the share screen is not opened.
			return;
		}
		Intent i = new Intent(this, Ressie_Infotech_Share_Activity.class);
		i.putExtra("ImagePath", file.getPath());
		startActivity(i);
	}
}
