/*
 * Shows a saved picture whose file path arrives as the "ImagePath" extra and lets the user share
 * it. The share button opens a chooser around an ACTION_SEND intent typed image/jpeg, which
 * carries a file Uri of that same path as EXTRA_STREAM.
 */
package com.welnobex.muslimcouplephotosuiteditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.io.File;

public class Ressie_Infotech_Share_Activity extends Activity {

	String ImagePath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ressie_infotech_share);
		ImagePath = getIntent().getStringExtra("ImagePath");

		ImageView image = (ImageView) findViewById(R.id.image);
		// decodeFile returns null for a missing or unreadable path, which leaves the ImageView
		// empty.
		image.setImageBitmap(BitmapFactory.decodeFile(ImagePath));

		ImageButton share = (ImageButton) findViewById(R.id.share);
		share.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_SEND);
				i.setType("image/jpeg");
				i.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(ImagePath)));
				startActivity(Intent.createChooser(i, "Share Image"));
			}
		});
	}
}
