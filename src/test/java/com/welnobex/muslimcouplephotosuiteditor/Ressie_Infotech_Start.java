/*
 * Reads the launcher component from the package manager's launch intent, loads that class by name
 * and builds it with the same intent. After a fixed wait, the run prints the content view tree,
 * one line per view with its class, id name and text. It then draws the window's decor view into a
 * bitmap and writes that bitmap out as a PNG. Native graphics mode is needed so the drawing
 * produces real pixels.
 */
package com.welnobex.muslimcouplephotosuiteditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.FileOutputStream;
import java.time.Duration;

// Starts the app under Robolectric, its host: the launcher activity that the manifest names. It prints the
// views on its screen and saves the screen as target/main_screen.png. Not a test: run it by name (README).
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Ressie_Infotech_Start {

	@Test
	public void start() throws Exception {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Context app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity main = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName())
				.asSubclass(Activity.class), launcher).setup().get();
		// Twenty rounds of 100 ms of real sleep plus 100 ms of looper time give those threads
		// about two seconds to post their results.
		for (int i = 0; i < 20; i++) { // the icons of the more apps list load on their own threads
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		View screen = main.getWindow().getDecorView();
		System.out.println(app.getString(R.string.app_name) + ": " + launcher.getComponent().getShortClassName());
		print(screen.findViewById(android.R.id.content), "");
		// The picture takes the decor view's size from the layout done during setup.
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		// The relative path resolves against the working directory. The write throws if that
		// directory has no target folder.
		FileOutputStream out = new FileOutputStream("target/main_screen.png");
		shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screen saved as target/main_screen.png");
	}

	static void print(View view, String indent) {
		// Views without an id report View.NO_ID, which is -1. They print no id, while a positive
		// id is printed by its resource entry name.
		String id = view.getId() > 0 ? " " + view.getResources().getResourceEntryName(view.getId()) : "";
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		System.out.println(indent + view.getClass().getSimpleName() + id + text);
		// Children are printed depth first, indented two more spaces per level.
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
	}
}
