package com.welnobex.muslimcouplephotosuiteditor;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;

// The device's media scanner, which Robolectric lacks: Android hands it each file:// Uri that an app of
// targetSdkVersion 22 puts in a camera or share intent (scan_file, with the file's path). It keeps the file's Uri.
public class Ressie_Infotech_MediaScanner extends ContentProvider {

	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		Bundle out = new Bundle();
		out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
		return out;
	}

	/**
	 * Nothing but call does anything; queries and writes give null or 0.
	 */
	public boolean onCreate() { return true; }
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) { return null; }
	public String getType(Uri uri) { return null; }
	public Uri insert(Uri uri, ContentValues values) { return null; }
	public int delete(Uri uri, String selection, String[] args) { return 0; }
	public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
}
