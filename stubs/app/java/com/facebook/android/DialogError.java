/*
 * Stand-in for the Facebook Android SDK's com.facebook.android.DialogError: a failed sign-in
 * dialog, as handed to Facebook.DialogListener.onError.
 */
package com.facebook.android;

public class DialogError extends Throwable {

	/**
	 * The SDK's constructor also takes an error code and a failing URL.
	 */
	public DialogError(String message) {
		super(message);
	}
}
