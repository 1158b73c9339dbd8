/*
 * Downloads the promoted app list once per object and caches it in two parallel arrays. Either
 * getter triggers the download. The _icon getter returns package names and the other getter
 * returns app names. A failed download leaves both arrays null, so the next call tries again.
 */
package com.welnobex.muslimcouplephotosuiteditor.addicon;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

// The promotion server's list of apps, one a line: package,app name
public class Ressie_Infotech_URLsearchBanner {

	String[] packages, names;

	public String[] get_app_packagename_listbanner_icon() {
		load();
		return packages;
	}

	public String[] get_app_packagename_listbanner() {
		load();
		return names;
	}

	void load() {
		if (packages != null)
			return;
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(new URL(Ressie_Infotech_ConstantsBanner.URL
					+ "applist.txt?package=" + Ressie_Infotech_ConstantsBanner.PACKAGE_NAME).openStream(), "UTF-8"));
			ArrayList<String> p = new ArrayList<>(), n = new ArrayList<>();
			String line;
			while ((line = in.readLine()) != null) {
				// The limit of 2 keeps any later commas inside the name, and lines without a comma
				// are skipped. For example, "com.example.cards,Cards" gives com.example.cards and
				// Cards.
				String[] app = line.split(",", 2);
				if (app.length == 2) {
					p.add(app[0].trim());
					n.add(app[1].trim());
				}
			}
			in.close();
			// Both arrays are set only after the whole list has been read, so a failure partway
			// through leaves them null.
			packages = p.toArray(new String[0]);
			names = n.toArray(new String[0]);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
