/*
 * Stand-in for the Facebook Android SDK's com.facebook.android.Facebook, a sign-in service that is
 * not rebuilt here: no Facebook is reached. It keeps the token and expiry it is given, refuses
 * every sign-in through the listener, and with a valid session records each post and answers with
 * a reply made from it.
 */
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Facebook {

	/** Every message posted through a valid session, oldest first. */
	public static final List<String> posts = new ArrayList<String>();

	private String accessToken;
	private long accessExpires;

	public Facebook(String appId) {
	}

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String token) {
		accessToken = token;
	}

	public long getAccessExpires() {
		return accessExpires;
	}

	public void setAccessExpires(long time) {
		accessExpires = time;
	}

	/** A token with no expiry (0) or an expiry still ahead. */
	public boolean isSessionValid() {
		return accessToken != null
				&& (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
	}

	public void authorize(Activity activity, String[] permissions, int activityCode,
			DialogListener listener) {
		// Always reports an error through onError, where the SDK opens the Facebook sign-in
		// dialog.
		listener.onError(new DialogError("Sign-in is not available here"));
	}

	public String logout(Context context) {
		accessToken = null;
		accessExpires = 0;
		return "true";
	}

	public String request(String graphPath) throws IOException {
		return request(graphPath, new Bundle(), "GET");
	}

	public String request(String graphPath, Bundle parameters, String httpMethod)
			throws IOException {
		// Throws without a valid session and answers without any network call, where the SDK sends
		// the request to the Graph API over HTTP.
		if (!isSessionValid())
			throw new IOException("No valid session for " + graphPath);
		if (!"POST".equals(httpMethod))
			return "{\"id\":\"" + graphPath + "\"}";
		synchronized (posts) {
			posts.add(parameters.getString("message"));
			return "{\"id\":\"post_" + posts.size() + "\"}";
		}
	}
}
