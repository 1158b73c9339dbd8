/*
 * Drives the editor end to end with native graphics. It picks a suit, returns a gallery photo,
 * crops it, saves, and then decodes the saved JPEG to check pixel colors. Results are fed back
 * through receiveResult with the intent the activity started, so onActivityResult sees the
 * matching request code. Other tests cover the crop screen's rotate and skip buttons, the camera
 * path's EXIF turn, and changing the suit.
 */
package com.welnobex.muslimcouplephotosuiteditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ListAdapter;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Ressie_Infotech_Suit_editorTest {

	/**
	 * Writes a w by h JPEG of one flat color. JPEG is lossy, so assertColor compares colors with a
	 * tolerance.
	 */
	static File jpeg(File file, int w, int h, int color) throws Exception {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		FileOutputStream out = new FileOutputStream(file);
		b.compress(Bitmap.CompressFormat.JPEG, 100, out);
		out.close();
		return file;
	}

	static void assertColor(int expected, int actual) {
		// Each channel may differ by at most 15. On failure the message shows the actual color in
		// hex.
		assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 16
				&& Math.abs(Color.green(expected) - Color.green(actual)) < 16 && Math.abs(Color.blue(expected) - Color.blue(actual)) < 16);
	}

	@Before
	public void setUp() {
		// The photo and camera intents carry file Uris, which need a provider under the media
		// authority in this setup.
		Robolectric.setupContentProvider(Ressie_Infotech_MediaScanner.class, "media");
		// External storage is marked as mounted so files can be written to and read from it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	Ressie_Infotech_Suit_editor editor(Intent intent) {
		return Robolectric.buildActivity(Ressie_Infotech_Suit_editor.class, intent).setup().get();
	}

	Ressie_Infotech_Image_crop crop(Intent intent) {
		return Robolectric.buildActivity(Ressie_Infotech_Image_crop.class, intent).setup().get();
	}

	@Test
	public void suitTapGalleryPhotoCropAndSave() throws Exception {
		Ressie_Infotech_Photo_suit_card card = Robolectric.buildActivity(Ressie_Infotech_Photo_suit_card.class).setup().get();
		ListAdapter suits = ((GridView) card.findViewById(R.id.PipGrid)).getAdapter();
		// The card grid is expected to list three suits, and position 1 is the second one.
		assertEquals(3, suits.getCount());
		suits.getView(1, null, null).performClick();
		Intent suit = shadowOf(card).getNextStartedActivity();
		// The started intent is expected to carry fromAsset set to true.
		assertTrue(suit.getBooleanExtra("fromAsset", false));
		Ressie_Infotech_Suit_editor editor = editor(suit);

		editor.findViewById(R.id.gallery).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		File photo = jpeg(new File(Environment.getExternalStorageDirectory(), "red.jpg"), 40, 40, Color.RED);
		// Returning the pick intent with RESULT_OK runs the PICK_GALLERY branch. That branch
		// decodes the file Uri into imgebit and starts the crop screen.
		shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

		Intent cropIntent = shadowOf(editor).getNextStartedActivityForResult().intent;
		assertTrue(cropIntent.getBooleanExtra("isFromMain", false));
		Ressie_Infotech_Image_crop crop = crop(cropIntent);
		// Done is pressed without any change. Its result is passed back to the editor, whose CROP
		// branch takes the bitmap from the static field.
		crop.findViewById(R.id.done).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
		shadowOf(editor).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());

		editor.findViewById(R.id.save).performClick();
		Intent share = shadowOf(editor).getNextStartedActivity();
		assertEquals(Ressie_Infotech_Share_Activity.class.getName(), share.getComponent().getClassName());
		File saved = new File(share.getStringExtra("ImagePath"));
		// The saved file is expected in a folder named after the app, directly under external
		// storage.
		assertEquals(new File(Environment.getExternalStorageDirectory(), editor.getString(R.string.app_name)), saved.getParentFile());
		Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
		assertColor(Color.RED, picture.getPixel(30, 25)); // the photo, through the suit's open middle
		assertColor(Color.rgb(120, 20, 60), picture.getPixel(3, 60)); // the second suit
	}

	@Test
	public void cropRotatesAndSkipReturnsTheWholePicture() throws Exception {
		// A 40 by 20 blue picture is offered through the shared Uri.
		Ressie_Infotech_Utils.selectedImageUri = Uri.fromFile(jpeg(new File(Environment.getExternalStorageDirectory(), "wide.jpg"), 40, 20, Color.BLUE));
		Ressie_Infotech_Image_crop crop = crop(new Intent().putExtra("isFromMain", true));
		crop.findViewById(R.id.rotate).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// A quarter turn swaps the sides: 40 by 20 becomes 20 wide and 40 tall.
		assertEquals(20, crop.b.getWidth());
		assertEquals(40, crop.b.getHeight());

		crop.findViewById(R.id.cancel).performClick();
		// Skipping is expected to return the same bmp instance, still 40 wide after the rotation,
		// along with RESULT_OK.
		assertSame(crop.bmp, Ressie_Infotech_Utils.bits);
		assertEquals(40, Ressie_Infotech_Utils.bits.getWidth());
		assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
	}

	@Test
	public void cameraPhotoIsTurnedByItsExif() throws Exception {
		Ressie_Infotech_Suit_editor editor = editor(new Intent());
		editor.findViewById(R.id.camera).performClick();
		ShadowActivity.IntentForResult capture = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
		File temp = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
		assertEquals(Uri.fromFile(temp), capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		jpeg(temp, 40, 20, Color.GREEN);
		ExifInterface exif = new ExifInterface(temp.getPath());
		// Writing ROTATE_90 into the file's EXIF makes the editor's camera branch turn the
		// picture.
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, "" + ExifInterface.ORIENTATION_ROTATE_90);
		exif.saveAttributes();
		// decodeFile ignores EXIF. With 10 by 10 bounds on a 40 by 20 file, sample 2 gives 20 by
		// 10, which is still too wide. Sample 4 gives 10 by 5, so the height is 5.
		assertEquals(5, Ressie_Infotech_BitmapComp.decodeFile(temp, 10, 10).getHeight());

		// A camera result brings no data intent, so null is passed, and the branch reads the temp
		// file instead.
		shadowOf(editor).receiveResult(capture.intent, Activity.RESULT_OK, null);
		assertNull(Ressie_Infotech_Utils.selectedImageUri);
		// After the quarter turn, the 40 by 20 picture is 20 wide.
		assertEquals(20, Ressie_Infotech_Suit_editor.imgebit.getWidth());
		Ressie_Infotech_Image_crop crop = crop(shadowOf(editor).getNextStartedActivityForResult().intent);
		// The crop screen is expected to start from the turned picture, which is 40 tall.
		assertEquals(40, crop.bmp.getHeight());
	}

	@Test
	public void changeSuitLoadsThePickedOne() {
		Ressie_Infotech_Suit_editor editor = editor(new Intent());
		editor.findViewById(R.id.change_suit).performClick();
		Intent change = shadowOf(editor).getNextStartedActivityForResult().intent;
		Ressie_Infotech_Photo_suit_card card = Robolectric.buildActivity(Ressie_Infotech_Photo_suit_card.class, change).setup().get();
		((GridView) card.findViewById(R.id.PipGrid)).getAdapter().getView(2, null, null).performClick();
		// When started from the editor's change-suit intent, the card screen is expected to finish
		// with a result instead of opening an editor.
		assertTrue(card.isFinishing());
		shadowOf(editor).receiveResult(change, shadowOf(card).getResultCode(), shadowOf(card).getResultIntent());
		// The editor is expected to show the third suit, checked by the color of its corner pixel.
		assertColor(Color.rgb(20, 60, 120), editor.suitBitmap.getPixel(0, 0));
	}
}
