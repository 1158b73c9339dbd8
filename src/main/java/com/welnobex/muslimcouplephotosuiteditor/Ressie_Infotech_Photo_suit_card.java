/*
 * Frame picker that lists every asset under "Photo_suit" as an available frame model and shows
 * them in a grid through Ressie_Infotech_HNYImageAdapter. onCreate finds the views, fills
 * frameList, then initializes the loader, and only then builds the adapter that receives both.
 * itemClickOnGrid either returns the choice to the calling activity, when the "issuit" extra is
 * true, or starts Ressie_Infotech_Suit_editor. onStop and onDestroy clear the keep-screen-on flag,
 * and onDestroy also clears the loader caches.
 */
package com.welnobex.muslimcouplephotosuiteditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class Ressie_Infotech_Photo_suit_card extends Activity {
	GridView pipgridview;
	boolean dataon;
	
	/**
	 * Holds the prefixed asset paths; its length marks how many leading frameList entries come
	 * from assets.
	 */
	String[] suitAssetData;
	ArrayList<Ressie_Infotech_FrameModel> frameList = new ArrayList<Ressie_Infotech_FrameModel>();
	Ressie_Infotech_HNYImageAdapter adapter;
	ImageLoader imgLoader;
	/**
	 * Taken from the "issuit" extra, false when absent; it picks the result-returning branch in
	 * itemClickOnGrid.
	 */
	boolean isfram;
	int pos = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ressie_infotech_suit_card_layout);
		final AdView banAdView = (AdView)findViewById( R.id.adView );
		AdRequest adRequest1 = new AdRequest.Builder().build();	
		banAdView.loadAd( adRequest1 );
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		isfram = getIntent().getBooleanExtra("issuit", false);

		findById();
		// Fills frameList before the adapter is built, so the grid has its items from the first
		// layout.
		getAssetPhotoArtName();
		initImageLoader();
		adapter = new Ressie_Infotech_HNYImageAdapter(this, frameList, imgLoader);
		pipgridview.setAdapter(adapter);
	}

	void getAssetPhotoArtName() {
		try {
			// Returns names relative to the folder, not full asset paths.
			suitAssetData = getAssets().list("Photo_suit");
		} catch (IOException e) {
			e.printStackTrace();
		}

		for (int i = 0; i < suitAssetData.length; i++) {
			suitAssetData[i] = "Photo_suit/" + suitAssetData[i];

			frameList.add(new Ressie_Infotech_FrameModel("assets://" + suitAssetData[i], true));
		}
	}

	private void initImageLoader() {
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.cacheInMemory().cacheOnDisc()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(400)).build();

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext()).memoryCache(new WeakMemoryCache())
				.defaultDisplayImageOptions(defaultOptions)
				.build();
		imgLoader = ImageLoader.getInstance();
		imgLoader.init(config);
	}

	public int dpToPx(int dp) {
		// Rounds dp times density; e.g. 8 dp at density 2.0 is 16 px, and 3 dp at 1.5 is 4.5,
		// rounded to 5.
		float density = getApplicationContext().getResources()
				.getDisplayMetrics().density;
		int padding_in_px = Math.round(dp * density);
		return padding_in_px;
	}

	void findById() {

		pipgridview = (GridView) findViewById(R.id.PipGrid);

		TextView title = (TextView) findViewById(R.id.txt_frame_title);
		ImageView btnBack = (ImageView) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				onBackPressed();
			}
		});
        ImageView closepopup = (ImageView) findViewById(R.id.btnClose);
		// The close button opens a store developer page through ACTION_VIEW instead of closing
		// anything.
		closepopup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
             Intent viewIntent =  
                     new Intent(Intent.ACTION_VIEW, 
                         Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio")); 
             startActivity(viewIntent);
			}
		});

	}

	/**
	 * Both branches build the same intent: positions below suitAssetData.length are asset entries
	 * passed by index with fromAsset, others pass the parent folder of the frame path; items not
	 * marked available are ignored.
	 */
	public void itemClickOnGrid(int position) {
		if (isfram) {
			Ressie_Infotech_FrameModel item = frameList.get(position);
			File f = new File(item.FramePath);
			if (item.IsAvailable) {
				Intent it = new Intent(this, Ressie_Infotech_Suit_editor.class);
				if (position < suitAssetData.length) {
					it.putExtra("fromAsset", true);
					it.putExtra("position", position);
				} else {
					it.putExtra("dirPath", f.getParentFile().getAbsolutePath());
				}

				// In picker mode the intent is handed back as the result and this screen closes.
				setResult(RESULT_OK, it);
				finish();
			}
		} else {
			Ressie_Infotech_FrameModel item = frameList.get(position);
			File f = new File(item.FramePath);
			if (item.IsAvailable) {
				Intent it = new Intent(this, Ressie_Infotech_Suit_editor.class);
				if (position < suitAssetData.length) {
					it.putExtra("fromAsset", true);
					it.putExtra("position", position);
				} else {
					it.putExtra("dirPath", f.getParentFile().getAbsolutePath());

				}

				// Otherwise the editor opens on top, and this screen stays on the back stack.
				startActivity(it);
			}
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		this.finish();
		System.gc();
	}

	@Override
	protected void onStop() {
		// Clears the flag set in onCreate so the screen can sleep once this activity is hidden.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		System.gc();
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		if (imgLoader != null) {
			// imgLoader is the shared ImageLoader singleton, so clearing its caches also drops
			// images cached for other screens.
			imgLoader.clearDiscCache();
			imgLoader.clearMemoryCache();
		}
		super.onDestroy();
	}
}
