/*
 * Tests the main activity's screen against a local HTTP server that plays the promotion server.
 * The server records every request path and answers each request with the same three-line app
 * list. Tests can therefore check both what was fetched and which apps are shown. AsyncTasks run
 * inline on the calling thread. The main looper is idled after launch so posted results reach the
 * grid before the test reads it.
 */
package com.welnobex.muslimcouplephotosuiteditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.welnobex.muslimcouplephotosuiteditor.addicon.Ressie_Infotech_ConstantsBanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Ressie_Infotech_MainActivityTest {

	HttpServer server;
	List<String> requests = new ArrayList<>();

	@Before
	public void setUp() throws Exception {
		// Running AsyncTask work directly makes the list download and the click report finish
		// before the test continues.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// The static flag is set back to false before every test, so each test starts from the
		// same value.
		Ressie_Infotech_Icon_Utils.load = false;
		// the promotion server, served from inside the test on a free local port
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			requests.add(exchange.getRequestURI().toString());
			byte[] body = "com.example.installed,Installed App\ncom.example.frames,Frames\ncom.example.cards,Cards\n".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		// Pointing the static URL here sends the app's list and click requests to this server.
		Ressie_Infotech_ConstantsBanner.URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	ListAdapter startMainGrid() {
		Ressie_Infotech_MainActivity main = Robolectric.buildActivity(Ressie_Infotech_MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return ((GridView) main.findViewById(R.id.gridView)).getAdapter();
	}

	@Test
	public void startAndMyWorkOpenTheirScreens() {
		Ressie_Infotech_MainActivity main = Robolectric.buildActivity(Ressie_Infotech_MainActivity.class).setup().get();
		main.findViewById(R.id.start).performClick();
		assertEquals(Ressie_Infotech_Photo_suit_card.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.my_work).performClick();
		assertEquals(Ressie_Infotech_Mywork.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void moreAppsListsTheAppsNotInstalledAndOpensTheStore() {
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.installed";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);

		ListAdapter grid = startMainGrid();
		// The first request is the list download, tagged with the app's own package name.
		assertTrue(requests.get(0).startsWith("/applist.txt?package=com.welnobex.muslimcouplephotosuiteditor"));
		// Three apps are served but one of them is installed, so two remain, in the order they
		// were served.
		assertEquals(2, grid.getCount());
		assertEquals("com.example.frames", grid.getItem(0));
		assertEquals("Frames", ((TextView) grid.getView(0, null, null).findViewById(R.id.title)).getText().toString());
		assertEquals("Cards", ((TextView) grid.getView(1, null, null).findViewById(R.id.title)).getText().toString());

		// Tapping the second tile is expected to open its store page and send a click report as
		// the second request.
		grid.getView(1, null, null).performClick();
		Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("market://details?id=com.example.cards", store.getDataString());
		assertEquals("/click?app=com.example.cards&from=com.welnobex.muslimcouplephotosuiteditor&type=icon", requests.get(1));
	}

	@Test
	public void offlineShowsTheToastAndNoApps() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With a null active network, the app treats the device as offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		// When offline, the grid is expected to have no adapter and no request reaches the server.
		assertNull(startMainGrid());
		assertEquals("Please connect to Internet", ShadowToast.getTextOfLatestToast());
		assertTrue(requests.isEmpty());
	}

	@Test
	public void unreachableServerShowsNoApps() {
		// Stopping the server first makes the list download fail, and the test expects no adapter
		// on the grid.
		server.stop(0);
		assertNull(startMainGrid());
	}
}
