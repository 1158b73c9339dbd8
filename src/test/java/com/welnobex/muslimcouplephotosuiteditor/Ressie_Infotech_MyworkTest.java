/*
 * Tests the saved-work screen, which lists JPEG files from the app's folder on external storage.
 * The test creates two JPEG files and one PNG file, expects only the JPEGs with 200.jpg ahead of
 * 100.jpg, and follows a tap through to the share intent. The media provider is registered because
 * the share intent carries a file Uri. AsyncTasks run inline, and the looper is idled after launch
 * so the grid is filled before it is read.
 */
package com.welnobex.muslimcouplephotosuiteditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class Ressie_Infotech_MyworkTest {

	/**
	 * A folder named after the app on external storage. Only the listing test creates it.
	 */
	File folder = new File(Environment.getExternalStorageDirectory(), "Muslim Couple Photo Suit Editor");
	Ressie_Infotech_Mywork mywork;

	@Before
	public void setUp() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Robolectric.setupContentProvider(Ressie_Infotech_MediaScanner.class, "media");
	}

	ListAdapter myWork() {
		mywork = Robolectric.buildActivity(Ressie_Infotech_Mywork.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return ((GridView) mywork.findViewById(R.id.lvImageList)).getAdapter();
	}

	@Test
	public void listsTheJpegsNewestFirstAndSharesOne() throws Exception {
		folder.mkdirs();
		new File(folder, "100.jpg").createNewFile();
		new File(folder, "200.jpg").createNewFile();
		// The PNG file is expected to be left out, so the count stays at two.
		new File(folder, "300.png").createNewFile();
		ListAdapter grid = myWork();
		assertEquals(2, grid.getCount());
		assertEquals(new File(folder, "100.jpg").getPath(), grid.getItem(1));

		// Position 0 holds 200.jpg, so tapping its thumbnail opens the share screen for that path.
		grid.getView(0, null, null).findViewById(R.id.ivImageThumb).performClick();
		Intent open = shadowOf(mywork).getNextStartedActivity();
		assertEquals(new File(folder, "200.jpg").getPath(), open.getStringExtra("ImagePath"));
		Ressie_Infotech_Share_Activity share = Robolectric.buildActivity(Ressie_Infotech_Share_Activity.class, open).setup().get();
		share.findViewById(R.id.share).performClick();
		// The chooser carries the actual ACTION_SEND intent in EXTRA_INTENT.
		Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		assertEquals(Uri.fromFile(new File(folder, "200.jpg")), send.getParcelableExtra(Intent.EXTRA_STREAM));

		// Back is expected to finish this screen and start the main activity.
		mywork.findViewById(R.id.btnBack).performClick();
		assertTrue(mywork.isFinishing());
		assertEquals(Ressie_Infotech_MainActivity.class.getName(), shadowOf(mywork).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void noFolderGivesAnEmptyGrid() {
		assertEquals(0, myWork().getCount());
	}
}
