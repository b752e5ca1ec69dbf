/*
 * Groups app-wide values into nested classes: user-facing message text, a preference key, and the
 * web service user and password along with the ksoap2 PropertyInfo types their parameters are sent
 * as. screenSize and WebServiceURL are the only fields that are not final, so they can change at
 * run time. All the other values are compile-time constants.
 */
package com.android.quickhis.utility;

import org.ksoap2.serialization.PropertyInfo;

/**
 * Values shared across the app: messages shown to the user, preference keys, the web service
 * address and credentials, and the ids the server and the notification manager know the app by.
 */
public class Constants {

	/** Screen size bits of the configuration, as the last screen to open saw them. */
	public static int screenSize;

	/** Server checks a day; SyncException waits 24 / UpdatesInDay hours after a good upload. */
	public static final int UpdatesInDay = 4;

	/** The app's id on the notification server. */
	public static final long APPID = 7;

	public static final String AppName = "Quick Caller History";

	public static final int SIMPLE_NOTFICATION_ID_NOTIFICATION = 1016;

	/** Where WebServiceCaller sends its calls; the system property quickhis.webservice overrides it. */
	public static String WebServiceURL = System.getProperty("quickhis.webservice",
			"https://service.example/WebService.asmx");

	public static class Messages {
		public static final String FBSHAREAPP = "Share Quick Caller History with your friends on Facebook.";
		public static final String fbmessagepost = "I use Quick Caller History to see the recent calls and messages of any number at a glance. Get it: market://details?id=quick.call.log";
		public static final String INTERNET = "No internet connection. Please connect and try again.";
		public static final String FBLOGUOTNottification = "You are logged out of Facebook.";
		public static final String FBLOGOUTMSG = "Logged in to Facebook. Tap to log out.";
		public static final String FBLOGINMSG = "Log in to Facebook to share the app.";
	}

	public static class preferences {
		/** Key of the settings item that resets the saved Facebook session. */
		public static final String facebook_preference = "Resetpreference";
	}

	public static class Webservice_AuthUser {
		/** Placeholders: the real credentials are the server operator's. */
		public static final String WebserviceUser = "quickhis-app";
		public static final String WebservicePassword = "change-me";

		public static class Webservice_AuthUser_Params {
			/**
			 * Both authentication parameters are declared as plain strings for the SOAP
			 * serializer.
			 */
			public static final Object WebserviceAuthUserType = PropertyInfo.STRING_CLASS;
			public static final Object WebserviceAuthPasswordType = PropertyInfo.STRING_CLASS;
		}
	}
}
