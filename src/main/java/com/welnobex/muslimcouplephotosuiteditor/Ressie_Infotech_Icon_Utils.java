/*
 * Holds static lists and flags shared across the app through class fields. packArr and namearr
 * start null, so code that reads them must check before use.
 */
package com.welnobex.muslimcouplephotosuiteditor;

import java.util.ArrayList;

public class Ressie_Infotech_Icon_Utils {

	public static ArrayList<String> packArr = null;
	public static boolean load = false;
	public static boolean packageisLoad = false;
	public static ArrayList<String> namearr = null;
	public static ArrayList<String> data = new ArrayList<String>();
	public static ArrayList<String> description = new ArrayList<String>();

}
