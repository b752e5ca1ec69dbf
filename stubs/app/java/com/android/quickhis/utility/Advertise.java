/*
 * Stand-in for the app's ad wrapper around an ad network, which is not rebuilt here: no ads are
 * loaded or shown, and the banner space stays empty.
 */
package com.android.quickhis.utility;

import android.app.Activity;
import android.widget.LinearLayout;

public class Advertise {

	/** The banner view an ad network would hand back; none exists here. */
	public static class AdView {
		public void destroy() {
		}
	}

	private AdView adView;

	public void advertise(LinearLayout layout, Activity activity) {
	}

	public void InterstitialAd(Activity activity) {
	}

	public AdView getAdView() {
		return adView;
	}
}
