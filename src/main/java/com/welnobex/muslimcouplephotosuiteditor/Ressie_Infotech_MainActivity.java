/*
 * Home screen that loads an interstitial and a banner ad, opens the suit picker or the saved-work
 * gallery from two buttons, and, when online, fills a grid with apps from a fetched list. The grid
 * data lives in static lists on Ressie_Infotech_Icon_Utils. The first creation sets the load flag
 * and runs GetImagebennerIcon, which fetches package and name arrays, keeps only entries whose
 * package is not installed, and attaches SimpleAdapter when any remain. Once the flag is set,
 * later creations build the adapter straight from those static lists. initImageLoader runs before
 * either path because getView uses imgLoader.
 */
package com.welnobex.muslimcouplephotosuiteditor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.welnobex.muslimcouplephotosuiteditor.addicon.Request_clickcounter;
import com.welnobex.muslimcouplephotosuiteditor.addicon.Ressie_Infotech_AppStatusBanner;
import com.welnobex.muslimcouplephotosuiteditor.addicon.Ressie_Infotech_ConstantsBanner;
import com.welnobex.muslimcouplephotosuiteditor.addicon.Ressie_Infotech_URLsearchBanner;

import java.util.ArrayList;
import java.util.Random;

public class Ressie_Infotech_MainActivity extends Activity {
	/**
	 * Loaded once in onCreate and shown only if loading has finished, right after a button or grid
	 * row starts another activity.
	 */
	InterstitialAd entryInterstitialAd;
	ImageButton btn_start,btn_work;
	 private GridView grid;
	ImageLoader imgLoader;
	DisplayImageOptions imgoptions;
	SimpleAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ressie_infotech_activity_main);
		entryInterstitialAd = new InterstitialAd(Ressie_Infotech_MainActivity.this);
		entryInterstitialAd.setAdUnitId(getString(R.string.interstitial));
		AdRequest adRequest = new AdRequest.Builder().build();
		entryInterstitialAd.loadAd(adRequest);
		final AdView banAdView = (AdView)findViewById( R.id.adView );
		AdRequest adRequest1 = new AdRequest.Builder().build();	
		banAdView.loadAd( adRequest1 );
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		btn_start =(ImageButton)findViewById(R.id.start);
		btn_work =(ImageButton)findViewById(R.id.my_work);
		 grid = (GridView)findViewById(R.id.gridView);
		// The online check gates both the image loader setup and the grid, so when offline
		// imgLoader stays null, no adapter is set and only the toast appears.
		if (Ressie_Infotech_AppStatusBanner.getInstance(Ressie_Infotech_MainActivity.this).isOnline( Ressie_Infotech_MainActivity.this )) {
			try {
					
				initImageLoader(this);
				// The static flag tells whether a fetch was already started in this process; if
				// so, the adapter reads whatever the static lists hold.
				if(Ressie_Infotech_Icon_Utils.load){
				
				 adapter = new SimpleAdapter();
	            grid.setAdapter(adapter);
	
			}else{
				// The flag is set before the task runs, so a recreated activity does not start a
				// second fetch.
				Ressie_Infotech_Icon_Utils.load=true;
				new GetImagebennerIcon().execute();
			}

		} catch (Exception e) {
		}
		}else{
            Toast.makeText(this,"Please connect to Internet", Toast.LENGTH_SHORT).show();
        }
		btn_start.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i=new Intent(Ressie_Infotech_MainActivity.this,Ressie_Infotech_Photo_suit_card.class);
				startActivity(i);
				if (entryInterstitialAd.isLoaded()) {
					entryInterstitialAd.show();
				} 
			}
		});
		btn_work.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i=new Intent(Ressie_Infotech_MainActivity.this,Ressie_Infotech_Mywork.class);
				startActivity(i);
				if (entryInterstitialAd.isLoaded()) {
					entryInterstitialAd.show();
				} 
			}
		});
		
		
	}

	/**
	 * getPackageInfo throws when the package is not installed; any exception leaves the result
	 * false.
	 */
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

	/**
	 * Uses lower thread priority, keeps one cached size per image, MD5-named disc files and LIFO
	 * order so the most recently requested rows load first; it must run before getView calls
	 * displayImage.
	 */
	public void initImageLoader(Context context) {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		// Initialize ImageLoader with configuration

		imgLoader = ImageLoader.getInstance();
		imgLoader.init(config);
	}

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		int id = item.getItemId();
		// The settings item is consumed without any action.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	@Override
	public void onBackPressed()
	{
		// Opens the launcher home screen instead of finishing, so this activity stays in its task.
		Intent i = new Intent(Intent.ACTION_MAIN);
		i.addCategory(Intent.CATEGORY_HOME);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
	}
	/** Get banner icon **/
	public class GetImagebennerIcon extends AsyncTask<Void, Void, Boolean> {
		/**
		 * Runs on the UI thread before doInBackground and copies the packagename string resource
		 * into the shared constants.
		 */
		@Override
		protected void onPreExecute() {
			Ressie_Infotech_ConstantsBanner.PACKAGE_NAME = getResources().getString(
					R.string.packagename);
		}

		/**
		 * Runs off the main thread and returns true only when at least one fetched package is not
		 * installed; e.g. fetched [a, b, c] with b installed gives packArr [a, c] and true.
		 */
		@Override
		public Boolean doInBackground(Void... voids) {
			Ressie_Infotech_URLsearchBanner ourlsearch = new Ressie_Infotech_URLsearchBanner();
			Ressie_Infotech_ConstantsBanner.apppackagtenamelistbenner = ourlsearch
					.get_app_packagename_listbanner_icon();
			Ressie_Infotech_ConstantsBanner.appnamelistbanner = ourlsearch
					.get_app_packagename_listbanner();
			// Both lists are replaced on each run, so the adapter only sees this fetch's filtered
			// results.
			Ressie_Infotech_Icon_Utils.namearr = new ArrayList<>();
			Ressie_Infotech_Icon_Utils.packArr = new ArrayList<>();

			// A null package array returns false and leaves both lists empty.
			if (Ressie_Infotech_ConstantsBanner.apppackagtenamelistbenner == null) {
				return false;
			} else {

				for (int i = 0; i < Ressie_Infotech_ConstantsBanner.apppackagtenamelistbenner.length; i++) {
					if (checkPackageExist(Ressie_Infotech_ConstantsBanner.apppackagtenamelistbenner[i]) == false) {
						Ressie_Infotech_Icon_Utils.packArr
								.add(Ressie_Infotech_ConstantsBanner.apppackagtenamelistbenner[i]);
					}
				}
				// Names are filtered by the installed check on the package at the same index, so
				// namearr stays aligned with packArr by position.
				for (int i = 0; i < Ressie_Infotech_ConstantsBanner.appnamelistbanner.length; i++) {
					if (checkPackageExist(Ressie_Infotech_ConstantsBanner.apppackagtenamelistbenner[i]) == false) {
						Ressie_Infotech_Icon_Utils.namearr
								.add(Ressie_Infotech_ConstantsBanner.appnamelistbanner[i]);
					}
				}

				if (Ressie_Infotech_Icon_Utils.packArr.size() > 0) {
					return true;
				} else {
					return false;
				}
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// The outcome goes to the static packageisLoad; the adapter is attached only on true,
			// so an empty result leaves the grid without one.
			Ressie_Infotech_Icon_Utils.packageisLoad = result;
			if (result == true) {

			    adapter = new SimpleAdapter();
	            grid.setAdapter(adapter);
			}
		}
	}
	/**
	 * Rows come from the static packArr and namearr, and the row count is packArr's size.
	 */
	class SimpleAdapter extends BaseAdapter {

		private SimpleAdapter() {
			// Sets the shared imgoptions: transparent placeholder, memory and disc cache, and
			// RGB_565, which uses 2 bytes per pixel instead of 4.
			imgoptions = 
	                new DisplayImageOptions.Builder()
			.showImageOnLoading(android.R.color.transparent)
	          .cacheInMemory()
	          .cacheOnDisc()
	          .bitmapConfig(Bitmap.Config.RGB_565)
	          .build();
			
		}

		public int getCount() {
			return Ressie_Infotech_Icon_Utils.packArr.size();
		}
		@Override
		public Object getItem(int arg0) {

			return Ressie_Infotech_Icon_Utils.packArr.get(arg0);
		}
		@Override
		public long getItemId(int arg0) {
			return arg0;
		}
         
		public View getView(final int position, View convertView,
				ViewGroup parent) {

            // n is 0, 1 or 2, and the drawable frm0, frm1 or frm2 is looked up by name; each bind
            // picks again, so a recycled row may show a different frame.
            int n = new Random().nextInt(3);
		
			String pack = getPackageName();
			int resId = getResources().getIdentifier(
					pack + ":drawable/" + "frm" + n, null, null);
			Bitmap icon = BitmapFactory.decodeResource(getResources(), resId);
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			ViewHolder holder;
			// Inflates and caches child views only for a new row; a recycled row reuses the holder
			// stored in its tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.ressie_infotech_online_applist, null);
				holder = new ViewHolder();
				holder.imageView = (ImageView) convertView.findViewById(R.id.icon);
				holder.img = (ImageView)convertView.findViewById(R.id.img);
				holder.tvTitle = (TextView) convertView.findViewById(R.id.title);
				holder.btndownload = (Button)convertView.findViewById(R.id.btn_install);
				holder.ll_row = (LinearLayout)convertView.findViewById(R.id.ll_row);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The icon URL is the addUrl1icon string plus the package plus ".png"; e.g. package
			// "x.y" gives the prefix followed by "x.y.png".
			String url1 = getResources().getString(R.string.addUrl1icon)
					+ Ressie_Infotech_Icon_Utils.packArr.get(position) + ".png";
			imgLoader.displayImage(url1, holder.imageView,imgoptions);

			holder.tvTitle.setText(""+Ressie_Infotech_Icon_Utils.namearr.get(position));

			holder.img.setImageBitmap(icon);
			// The listener is replaced on every bind so it captures this row's current position.
			holder.btndownload.setOnClickListener(new View.OnClickListener() {

				public void onClick(View arg0) {
					try {
					

						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setData(Uri
								.parse("market://details?id="
										+ Ressie_Infotech_Icon_Utils.packArr
												.get(position)));
						// The click counter is started before the store opens; any exception from
						// it or from startActivity is swallowed and nothing happens.
						new Request_clickcounter(Ressie_Infotech_Icon_Utils.packArr.get(position),getPackageName(),"icon").execute();
						startActivity(intent);

					} catch (Exception e) {
					}
				}
			});
			
			// A tap on the whole row does the same as the install button and also shows the
			// interstitial if it is loaded.
			convertView.setOnClickListener(new View.OnClickListener() {

				public void onClick(View arg0) {
					
					try {

						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setData(Uri
								.parse("market://details?id="
										+ Ressie_Infotech_Icon_Utils.packArr
												.get(position)));
						new Request_clickcounter(Ressie_Infotech_Icon_Utils.packArr.get(position),getPackageName(),"icon").execute();
						startActivity(intent);

					} catch (Exception e) {
					}

					if (entryInterstitialAd.isLoaded()) {
						entryInterstitialAd.show();
					} 
					
				}
			});

			return convertView;
		}

		private class ViewHolder {
			Button btndownload;
			ImageView imageView, img;
			TextView tvTitle;
			LinearLayout ll_row;
		}

	}
}
