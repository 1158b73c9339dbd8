/*
 * Runs a single HTTP GET in the AsyncTask's background step. The app, source and type from the
 * constructor become query parameters. Failures are only logged, and the task's result is always
 * null.
 */
package com.welnobex.muslimcouplephotosuiteditor.addicon;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

// Reports a click on a promoted app to the promotion server
public class Request_clickcounter extends AsyncTask<Void, Void, Void> {

	String app, from, type;

	public Request_clickcounter(String app, String from, String type) {
		this.app = app;
		this.from = from;
		this.type = type;
	}

	@Override
	protected Void doInBackground(Void... voids) {
		try {
			// The values are appended as given. For example, app com.example.cards gives
			// click?app=com.example.cards&from=...&type=icon.
			HttpURLConnection con = (HttpURLConnection) new URL(Ressie_Infotech_ConstantsBanner.URL + "click?app=" + app
					+ "&from=" + from + "&type=" + type).openConnection();
			// getResponseCode sends the request and waits for the status. The status itself is
			// discarded.
			con.getResponseCode();
			con.disconnect();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
}
