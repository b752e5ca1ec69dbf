/*
 * Stand-in for the Facebook Android SDK's com.facebook.android.FacebookError: an error answered by
 * the service, as handed to Facebook.DialogListener.onFacebookError.
 */
package com.facebook.android;

public class FacebookError extends RuntimeException {

	public FacebookError(String message) {
		super(message);
	}
}
