/*
 * Stand-in for the Facebook Android SDK's com.facebook.android.DialogError: a failed sign-in
 * dialog, as handed to Facebook.DialogListener.onError.
 */
package com.facebook.android;

public class DialogError extends Throwable {

	private final int errorCode;
	private final String failingUrl;

	public DialogError(String message, int errorCode, String failingUrl) {
		super(message);
		this.errorCode = errorCode;
		this.failingUrl = failingUrl;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getFailingUrl() {
		return failingUrl;
	}
}
