/*
 * Opens the home screen, taps the Facebook share button and confirms the dialog. It then reads the
 * outcome from the static post list in Facebook and from the latest toast. A saved, unexpired
 * token posts the app's message once, no token makes the sign-in fail, and with no network nothing
 * is posted.
 */
package com.android.quickhis.utility;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.android.quickhis.Host;
import com.android.quickhis.activities.StartActivity;
import com.facebook.android.Facebook;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import quick.call.log.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 14: sharing the app on Facebook from a screen's Share button. */
@RunWith(RobolectricTestRunner.class)
public class FacebookShareTest {

	Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// posts is static and shared by every test, so it is emptied before each one.
		Facebook.posts.clear();
	}

	void share() {
		StartActivity home = Robolectric.buildActivity(StartActivity.class).setup().get();
		home.findViewById(R.id.btn_fashreapp_main).performClick();
		// Confirms the dialog that the share button opens.
		Host.press(AlertDialog.BUTTON_POSITIVE);
	}

	@Test
	public void savedSessionPostsTheMessage() {
		app.getSharedPreferences("facebook-credentials", Context.MODE_PRIVATE).edit()
				.putString("access_token", "token").putLong("expires_in", System.currentTimeMillis() + 3600000L).commit();
		share();
		// Waits for the success toast, then expects exactly one post holding the app's message.
		Host.waitFor(() -> "Message posted to your facebook wall!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(Arrays.asList(Constants.Messages.fbmessagepost), Facebook.posts);
	}

	@Test
	public void withoutASessionTheSignInIsRefused() {
		share();
		assertEquals("Authentication with Facebook failed!", ShadowToast.getTextOfLatestToast());
		assertTrue(Facebook.posts.isEmpty());
	}

	@Test
	public void withoutANetworkNothingIsPosted() {
		ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the app show the INTERNET message and skip the post.
		shadowOf(network).setActiveNetworkInfo(null);
		share();
		assertEquals(Constants.Messages.INTERNET, ShadowToast.getTextOfLatestToast());
		assertTrue(Facebook.posts.isEmpty());
	}
}
