/*
 * Stand-in for the Google Analytics v3 SDK's EasyTracker (not served by any registry here): the
 * calls the app makes are accepted and nothing is counted or sent anywhere.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

public class EasyTracker {

	private static final EasyTracker instance = new EasyTracker();

	public static EasyTracker getInstance(Context context) {
		return instance;
	}

	/**
	 * Empty here, while the SDK's activityStart sends a screen-view hit.
	 */
	public void activityStart(Activity activity) {
	}

	public void activityStop(Activity activity) {
	}
}
