package com.welnobex.muslimcouplephotosuiteditor.addicon;

public class Ressie_Infotech_ConstantsBanner {

	// the promotion server: the stand-in in stubs/promotion, on this machine
	public static String URL = "http://localhost:8000/";
	/**
	 * Sent as the package in the app list request; a null reads package=null.
	 */
	public static String PACKAGE_NAME;
	public static String[] apppackagtenamelistbenner;
	public static String[] appnamelistbanner;

}
