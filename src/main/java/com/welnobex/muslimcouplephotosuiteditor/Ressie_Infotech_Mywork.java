/*
 * Gallery of saved images: it loads a banner ad, initializes the image loader, picks a temp file
 * location, then a background task scans the external-storage folder named after the app for jpg
 * files. The task sorts the paths in reverse order and hands them, with imgLoader, to
 * Ressie_Infotech_CreationAdapter on the UI thread. Back goes to the main activity with CLEAR_TOP.
 */
package com.welnobex.muslimcouplephotosuiteditor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class Ressie_Infotech_Mywork extends Activity {

	GridView lvImageList;
	ImageButton btnBack;
	Context ctx;
	TextView text;
	ArrayList<String> imgList;
	ImageLoader imgLoader;
	Bitmap OrientationImage;
	Uri selectedImageUri;
	/**
	 * Reassigned on each onCreate: the external storage root if it is mounted, otherwise the app's
	 * internal files directory.
	 */
	public static File mFileTemp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ressie_infotech_creation);
		final AdView banAdView = (AdView)findViewById( R.id.adView );
		AdRequest adRequest1 = new AdRequest.Builder().build();	
		banAdView.loadAd( adRequest1 );
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

	
		
		
		// Must precede the task, because onPostExecute passes imgLoader to the adapter.
		initImageLoader();
		String state = Environment.getExternalStorageState();

		if (Environment.MEDIA_MOUNTED.equals(state)) {
			mFileTemp = new File(Environment.getExternalStorageDirectory(),
					"temp_photo.jpg");
		} else {
			mFileTemp = new File(getFilesDir(), "temp_photo.jpg");
		}

		ctx = this;
		text = (TextView) findViewById(R.id.txt_frame_title);
		lvImageList = (GridView) findViewById(R.id.lvImageList);

		// Started only after lvImageList is found, because onPostExecute sets the adapter on it.
		new loadCursordata().execute();
		

		btnBack = (ImageButton) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				onBackPressed();
			}
		});
	}

	

	private void initImageLoader() {
		Log.d("test", "init image loader");
		// This configuration must call before ladning any image.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.cacheInMemory().cacheOnDisc()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(400)).build();

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext()).memoryCache(new WeakMemoryCache())
				.defaultDisplayImageOptions(defaultOptions).build();

		imgLoader = ImageLoader.getInstance();
		imgLoader.init(config);
		Log.d("test", "init image loader 1");
	}

	private boolean checkPackageExist(String packagename) {
		PackageManager pktmanager = getPackageManager();
		boolean pktexist = false;
		try {
			pktmanager.getPackageInfo(packagename,
					PackageManager.GET_META_DATA);
			pktexist = true;

		} catch (Exception exception) {

		}
		return pktexist;

	}

	@Override
	public void onBackPressed() {
		// The MainActivity intent uses CLEAR_TOP, so an existing instance in the task is brought
		// forward and the activities above it are removed.
		finish();
		Intent newIntent = new Intent(this, Ressie_Infotech_MainActivity.class);
		newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(newIntent);
	}

	class loadCursordata extends AsyncTask<Void, Void, Boolean> {
		Cursor ecursor = null;
		ProgressDialog pd = null;
		Ressie_Infotech_CreationAdapter imageadapter;

		@Override
		protected void onPreExecute() {
			// No dialog is made if the activity is finishing; pd then stays null, which
			// onPostExecute checks.
			if (!isFinishing()) {
				pd = new ProgressDialog(ctx);
				pd.setMessage("Loading...");
				pd.setCancelable(false);
				pd.setCanceledOnTouchOutside(true);
				pd.show();

			}

		}

		@Override
		protected Boolean doInBackground(Void... arg0) {

			String path;
            
				// The folder is the external storage root, a slash, then the app_name string.
				path = Environment.getExternalStorageDirectory().getPath()
						+ "/"
						+ getResources().getString(R.string.app_name);

			imgList = new ArrayList<>();
			File directory = new File(path);
			if (directory.exists()) {
				String[] FileList = directory.list();
				// list() returns null when the directory cannot be read
				if (FileList != null) {
					for (String file : FileList) {
						File imageFile = new File(directory.getPath() + "/" + file);
						// Suffix match is case-sensitive: "a.jpg" is kept, "a.JPG" and "a.jpeg"
						// are not.
						if (imageFile.getName().endsWith("jpg")) {
							imgList.add(imageFile.getPath());
						}
					}
				}
				// Reverse lexical order on full paths; e.g. "img_2.jpg" sorts before "img_10.jpg"
				// because '2' is greater than '1'.
				Collections.sort(imgList, Collections.reverseOrder());
				Log.d("test", "image Adapter");
			}
			// Always true; a missing folder leaves imgList empty and the grid shows nothing.
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (pd != null && pd.isShowing()) {
				pd.dismiss();
			}
			imageadapter = new Ressie_Infotech_CreationAdapter(Ressie_Infotech_Mywork.this,
					imgList, imgLoader);
			lvImageList.setAdapter(imageadapter);
		}
	}
}
