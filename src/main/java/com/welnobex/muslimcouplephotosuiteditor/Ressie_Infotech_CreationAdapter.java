package com.welnobex.muslimcouplephotosuiteditor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;

public class Ressie_Infotech_CreationAdapter extends BaseAdapter {
	private final Context mContext;
	String id, bucket;
	private LayoutInflater infalter;
	ArrayList<String> data = new ArrayList<String>();
	ImageLoader imageLoader;
	int width = 0;
	int height;

	private class ViewHolder {
		ImageView ivThumb;
	}

	/**
	 * Cell size comes from the screen width. For example, a 1080 px wide screen gives cells of 540
	 * x 630 px, which gives two columns with taller-than-wide cells.
	 */
	public Ressie_Infotech_CreationAdapter(Context c, ArrayList<String> imgList, ImageLoader imgloader) {
		mContext = c;
		infalter = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		data.addAll(imgList);
		imageLoader = imgloader;

		DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
		int screen_width = displayMetrics.widthPixels;
		width = screen_width / 2;
		height = width + 90;

	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Only changes the adapter's own copy and does not call notifyDataSetChanged, so the caller
	 * must do that to refresh the grid.
	 */
	void remove(int pos) {
		data.remove(pos);
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = infalter.inflate(R.layout.ressie_infotech_main_row, null);
			holder = new ViewHolder();
			holder.ivThumb = (ImageView) convertView.findViewById(R.id.ivImageThumb);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(R.color.back_color)
				.showImageForEmptyUri(R.color.back_color).cacheInMemory().cacheOnDisc()
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.ARGB_8888)
				.delayBeforeLoading(100).displayer(new SimpleBitmapDisplayer()).build();

		Uri uri = Uri.parse("file://" + data.get(position).toString());
		imageLoader.displayImage(uri.toString(), holder.ivThumb);
		// Size is set on every bind because recycled views keep whatever params they had, and
		// FIT_XY then stretches the bitmap to exactly width x height.
		holder.ivThumb.setLayoutParams(new LinearLayout.LayoutParams(width, height));
		holder.ivThumb.setScaleType(ImageView.ScaleType.FIT_XY);

		holder.ivThumb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The path is read from the list when the tap happens rather than when the view is
				// bound, so a later remove can shift which entry a position refers to.
				Intent mIntent = new Intent(mContext, Ressie_Infotech_Share_Activity.class);
				mIntent.putExtra("ImagePath", "" + data.get(position).toString());
				mContext.startActivity(mIntent);
			}
		});

		return convertView;
	}

}
