/*
 * Backs a grid of frame thumbnails built from Ressie_Infotech_FrameModel entries. Each cell is
 * half the screen width wide and 90 px taller. Each cell loads its FramePath through the shared
 * ImageLoader, with R.drawable.bg shown while loading. A download badge appears only for frames
 * whose IsAvailable is false. Taps are passed back to the hosting activity by position, so the
 * Context given to the constructor must be a Ressie_Infotech_Photo_suit_card. notifyData swaps in
 * a whole new list and triggers a redraw.
 */
package com.welnobex.muslimcouplephotosuiteditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;

public class Ressie_Infotech_HNYImageAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	ArrayList<Ressie_Infotech_FrameModel> photoartList = new ArrayList<Ressie_Infotech_FrameModel>();

	int width;
    int height;
	ImageLoader imgLoader;
	private Context mContext;

	/**
	 * The list is copied into the adapter's own list, so only notifyData changes what the grid
	 * shows.
	 */
	public Ressie_Infotech_HNYImageAdapter(Context c, ArrayList<Ressie_Infotech_FrameModel> photoartList,ImageLoader imgLoader) {

		mInflater = LayoutInflater.from(c);
		this.photoartList.addAll(photoartList);
		mContext = c;
		DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
		int screen_width = displayMetrics.widthPixels;
		width = screen_width / 2;
		// For example, a 720 px wide screen gives 360 x 450 px cells.
		height = width + 90;

		this.imgLoader = imgLoader;
		 
	}

	public int getCount() {
		return photoartList.size();

	}

	public Object getItem(int position) {
		return photoartList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}


	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.ressie_infotech_img_grid_raw, null);
			// Applied only when a row is first inflated; recycled rows keep the same size, which
			// is valid because width and height never change after construction.
			convertView.setLayoutParams(new AbsListView.LayoutParams(width, height));
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.ivpip_tiny);
			holder.mylin = (LinearLayout) convertView.findViewById(R.id.mylin);
			holder.iv_download = (ImageView) convertView.findViewById(R.id.iv_download);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		holder.icon.setAdjustViewBounds(true);
		holder.icon.setScaleType(ImageView.ScaleType.FIT_XY);

		// RGB_565 uses half the memory of ARGB_8888 per pixel, and resetViewBeforeLoading clears a
		// recycled cell so it does not briefly show the previous frame.
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisk(true)
				.resetViewBeforeLoading(true).showImageForEmptyUri(R.drawable.bg).cacheInMemory(true)
				.showImageOnLoading(R.drawable.bg).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.RGB_565)
				.delayBeforeLoading(100).displayer(new SimpleBitmapDisplayer()).build();

		imgLoader.displayImage(photoartList.get(position).FramePath, holder.icon, options);

		// IsAvailable is a Boolean that is unboxed here, so it must not be null. Both branches set
		// visibility because recycled views keep the earlier state.
		if(photoartList.get(position).IsAvailable)
			holder.iv_download.setVisibility(View.GONE);
		else
			holder.iv_download.setVisibility(View.VISIBLE);


		// The cast ties this adapter to one host activity; any other Context throws
		// ClassCastException on tap.
		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0)
			{
				 ((Ressie_Infotech_Photo_suit_card) mContext).itemClickOnGrid(position);
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView title;
		ImageView icon;
		ImageView iv_download;
		LinearLayout mylin;
	}
	
	/**
	 * Replaces the contents rather than appending, so passing an empty list clears the grid.
	 */
	public void notifyData(ArrayList<Ressie_Infotech_FrameModel> updateframeList) {
		this.photoartList.clear();
		this.photoartList.addAll(updateframeList);
		notifyDataSetChanged();
	}


}
