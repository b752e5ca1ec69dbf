/*
 * Drives the settings screen under Robolectric and checks several things: summaries and titles on
 * opening, which items turn enabled or disabled as checkboxes are clicked, and that counts 5, 7,
 * 10 and MAX are refused with a Buy Pro dialog. It also checks which dialog or intent each item
 * opens, and how the Facebook login item behaves with and without a saved session. Tests arrange
 * shared preferences first and then call start(), because the activity reads them while it is set
 * up. pref and click work only on the activity that start() built.
 */
package com.android.quickhis.activities;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;

import com.android.quickhis.utility.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	Application app;
	SharedPreferences prefs;
	/**
	 * Stays null until start() runs, so pref, click and every assertion on items must come after
	 * it.
	 */
	SettingsActivity settings;

	@Before
	public void open() {
		app = RuntimeEnvironment.getApplication();
		prefs = PreferenceManager.getDefaultSharedPreferences(app);
	}

	void start() {
		Intent intent = new Intent("com.android.quickhis.activities.SettingsActivity");
		// Resolves the action through the package manager first, so the test fails if the manifest
		// no longer maps this action to SettingsActivity.
		assertEquals(SettingsActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
		settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
	}

	Preference pref(String key) {
		return settings.findPreference(key);
	}

	void click(String key) {
		// Runs the item's own click handling, as a tap would: a checkbox toggles its value, its
		// listener is called and it writes to the preferences.
		pref(key).performClick(settings.getPreferenceScreen());
	}

	String latestTitle() {
		// Throws a NullPointerException if no dialog has been shown since the last reset.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
	}

	@Test
	public void opensWithSummariesTitlesAndDependants() {
		start();
		// The leading space is part of the expected summary text.
		assertEquals(" Number of selected contacts 0", pref("list_selected").getSummary().toString());
		assertEquals("Last 2 calls will be shown in quick history", pref("selec_no_call").getSummary().toString());
		assertEquals("Login (Facebook)", pref("logout").getTitle().toString());
		assertEquals(Constants.Messages.FBLOGINMSG, pref("logout").getSummary().toString());
		assertFalse(pref("selectnumber").isEnabled());
		assertTrue(pref("show_popup").isEnabled());

		// inbox starts checked, so one click stores false and turns off the selec_no_inbox item
		// that depends on it.
		click("inbox");
		assertFalse(prefs.getBoolean("inbox", true));
		assertFalse(pref("selec_no_inbox").isEnabled());
		click("auto_history");
		assertFalse(pref("show_popup").isEnabled());
		// selec_no_call follows the combination of call-history boxes. It is still enabled after
		// missed and dialled are toggled, goes off once received is toggled too, and comes back
		// when call_his is toggled.
		click("missedcall_his");
		click("diacall_his");
		assertTrue(pref("selec_no_call").isEnabled());
		click("reccall_his");
		assertFalse(pref("selec_no_call").isEnabled());
		click("call_his");
		assertTrue(pref("selec_no_call").isEnabled());
	}

	@Test
	public void proCountsAreRefusedAndOthersAccepted() {
		start();
		for (String key : new String[] { "selec_no_call", "selec_no_inbox", "selec_no_outbox" }) {
			Preference count = pref(key);
			for (String pro : new String[] { "5", "7", "10", "MAX" }) {
				// The reset makes latestTitle read the dialog raised by this value, not one left
				// by the previous value.
				ShadowAlertDialog.reset();
				// The listener is called directly. Its return value says whether the new value may
				// be stored, so false means the change is refused.
				assertFalse(count.getOnPreferenceChangeListener().onPreferenceChange(count, pro));
				assertEquals("Buy Pro App", latestTitle());
			}
			ShadowAlertDialog.reset();
			assertTrue(count.getOnPreferenceChangeListener().onPreferenceChange(count, "2"));
			// 2 is accepted and no dialog is shown.
			assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
		}
	}

	@Test
	public void allStaysTickedAndAsksForPro() {
		start();
		click("all");
		// Clicking all leaves it checked, so it cannot be turned off, and the Buy Pro dialog
		// appears.
		assertTrue(((CheckBoxPreference) pref("all")).isChecked());
		assertEquals("Buy Pro App", latestTitle());
	}

	@Test
	public void dialogsAndIntents() {
		prefs.edit().putBoolean("all", false).commit();
		start();
		click("about");
		assertEquals("About Us", latestTitle());
		click("whatsnew");
		assertEquals("Whats New !!!", latestTitle());
		click("instructions");
		assertEquals("Instructions", latestTitle());
		click("rate");
		// getNextStartedActivity removes intents in the order they were started, so each click's
		// intent is checked right after that click.
		assertEquals("market://details?id=quick.call.log", shadowOf(settings).getNextStartedActivity().getDataString());
		click("pro");
		assertEquals("market://details?id=quick.call.log.pro", shadowOf(settings).getNextStartedActivity().getDataString());
		click("moreapps");
		assertEquals("com.android.quickhis.activities.MoreAppsActivity", shadowOf(settings).getNextStartedActivity().getAction());
		click("selectnumber");
		assertEquals("com.android.quickhis.activities.ActivityContactSelection", shadowOf(settings).getNextStartedActivity().getAction());
		click("list_selected");
		assertEquals("com.android.quickhis.activities.SelectedListContacts", shadowOf(settings).getNextStartedActivity().getAction());
		click("contact");
		Intent chooser = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the mail intent under EXTRA_INTENT, and the mail's first recipient is
		// checked.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("contact@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		// null here proves the clicks above started nothing beyond what was already checked.
		assertEquals(null, shadowOf(settings).getNextStartedActivity());
	}

	@Test
	public void facebookLoginIsRefusedByTheStandIn() {
		start();
		// With no saved token the click signs in, and the authorize method shown in Facebook
		// always reports an error. The failure toast appears and the title stays Login.
		click("logout");
		assertEquals("Authentication with Facebook failed!", ShadowToast.getTextOfLatestToast());
		assertEquals("Login (Facebook)", pref("logout").getTitle().toString());
	}

	@Test
	public void savedSessionLogsOutAndResets() {
		// An expires_in of 0 counts as a token that never expires in isSessionValid, so the screen
		// opens logged in.
		app.getSharedPreferences("facebook-credentials", Context.MODE_PRIVATE).edit()
				.putString("access_token", "token").putLong("expires_in", 0).commit();
		start();
		assertEquals("Logout (Facebook)", pref("logout").getTitle().toString());
		click("logout");
		assertEquals(Constants.Messages.FBLOGUOTNottification, ShadowToast.getTextOfLatestToast());
		assertEquals("Login (Facebook)", pref("logout").getTitle().toString());
		// Logging out also removes the token from the facebook-credentials file.
		assertEquals(null, app.getSharedPreferences("facebook-credentials", Context.MODE_PRIVATE).getString("access_token", null));

		// The key held in Constants.preferences.facebook_preference names a separate reset item,
		// with its own toast.
		click(Constants.preferences.facebook_preference);
		assertEquals("Facebook Account Reset Successfully. Login Again..", ShadowToast.getTextOfLatestToast());
	}
}
