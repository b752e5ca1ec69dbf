/*
 * Drives StartActivity through Robolectric and checks three things: which dialogs each launch
 * shows, which background services start, and where the buttons and the back key lead.
 * launchTitles and startedServices read Robolectric's records of shown dialogs and started
 * services, and both records keep growing within a test. So launchTitles counts only the dialogs
 * added by its own launch, and startedServices empties the service queue as it reads it.
 */
package com.android.quickhis.activities;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import com.android.quickhis.Host;
import com.android.quickhis.utility.NotificationService;
import com.android.quickhis.utility.SyncException;
import com.android.quickhis.utility.UserLogService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import quick.call.log.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 2 and 3: the home screen's first run and its buttons. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	Application app;
	SharedPreferences prefs;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		prefs = PreferenceManager.getDefaultSharedPreferences(app);
	}

	/** Titles of the dialogs one launch of Home shows. */
	List<String> launchTitles() {
		// The dialog count is saved before the launch, so dialogs shown earlier in the same test
		// are skipped.
		int before = ShadowDialog.getShownDialogs().size();
		Robolectric.buildActivity(StartActivity.class).setup();
		List<String> titles = new ArrayList<String>();
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (Dialog dialog : shown.subList(before, shown.size()))
			titles.add(String.valueOf(shadowOf(dialog).getTitle()));
		return titles;
	}

	List<String> startedServices() {
		List<String> names = new ArrayList<String>();
		// getNextStartedService removes each intent it returns, so a later call sees only services
		// started since then.
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; )
			names.add(i.getComponent().getShortClassName());
		return names;
	}

	@Test
	public void firstRunShowsEachDialogOnceAndRateByTheCountRule() {
		// With isnotification on and a note stored, the first launch is expected to open with the
		// Whats New dialog.
		prefs.edit().putBoolean("isnotification", true).putString("note", "Big news").commit();
		// On the first launch the four dialogs appear in this order, and the three services appear
		// in the order they were started.
		assertEquals(Arrays.asList("Whats New !!!", "Instructions", "Quick Caller History", "Please Rate Us"), launchTitles());
		assertEquals(Arrays.asList(UserLogService.class.getName(), SyncException.class.getName(),
				NotificationService.class.getName()), startedServices());
		// Across five launches the rate dialog is expected on the first, fourth and fifth, and not
		// on the second or third.
		assertEquals(Arrays.asList(), launchTitles());
		assertEquals(Arrays.asList(), launchTitles());
		assertEquals(Arrays.asList("Please Rate Us"), launchTitles());
		assertEquals(Arrays.asList("Please Rate Us"), launchTitles());
	}

	@Test
	public void withoutANetworkNoServiceAndNoRateDialog() {
		ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network means no connection. The first-run dialogs still appear, but no
		// service starts and the rate dialog is not shown.
		shadowOf(network).setActiveNetworkInfo(null);
		assertEquals(Arrays.asList("Whats New !!!", "Instructions"), launchTitles());
		assertTrue(startedServices().isEmpty());
	}

	@Test
	public void servicesWaitForTheirStoredTimes() {
		// userlog is off, the first sync is far in the future and the notify time is in the past,
		// so only NotificationService is due.
		prefs.edit().putBoolean("userlog", false).putString("firstsync", "2999-01-01 00:00:00")
				.putString("notifytime", "2000-01-01 00:00:00").commit();
		Robolectric.buildActivity(StartActivity.class).setup();
		assertEquals(Arrays.asList(NotificationService.class.getName()), startedServices());
	}

	@Test
	public void rateDialogButtons() {
		StartActivity home = Robolectric.buildActivity(StartActivity.class).setup().get();
		// The rate dialog is already open after setup, so its no-thanks button can be clicked at
		// once; the click raises ratecount to 1.
		home.dialog.findViewById(R.id.btn_nothanks_dialog).performClick();
		assertEquals(1, prefs.getInt("ratecount", 0));
		home.showRateDialog();
		home.dialog.findViewById(R.id.btn_rate_dialog).performClick();
		assertTrue(prefs.getBoolean("rate", false));
		// The rate button opens the store page for the app's own package.
		assertEquals("market://details?id=quick.call.log", shadowOf(home).getNextStartedActivity().getDataString());
	}

	@Test
	public void backAsksToRateUntilRated() {
		StartActivity home = Robolectric.buildActivity(StartActivity.class).setup().get();
		// A full back press, down then up, is sent. The activity must stay open and show the rate
		// alert instead of finishing.
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(home.isFinishing());
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Please Rate Our Application in Play Store", shadowOf(exit).getTitle().toString());
		Host.press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(prefs.getBoolean("rate", false));

		// reset clears the latest alert, so a null afterwards proves that no new alert appears
		// once rate is true.
		ShadowAlertDialog.reset();
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void buttonsOpenTheirScreensOrTheProDialog() {
		StartActivity home = Robolectric.buildActivity(StartActivity.class).setup().get();
		home.findViewById(R.id.btn_settings).performClick();
		// The settings button is checked only for resolving to some activity, not to a particular
		// class.
		assertNotNull(app.getPackageManager().resolveActivity(shadowOf(home).getNextStartedActivity(), 0));
		home.findViewById(R.id.btn_manual).performClick();
		assertEquals(ManualSettings.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		home.findViewById(R.id.btn_moreapps).performClick();
		Intent more = shadowOf(home).getNextStartedActivity();
		// The more-apps intent is resolved through the package manager, so it may name its target
		// by action rather than by class.
		assertEquals(MoreAppsActivity.class.getName(), app.getPackageManager().resolveActivity(more, 0).activityInfo.name);

		// The log button opens the Buy Pro App alert and the share button opens the Facebook
		// alert; neither starts a screen.
		home.findViewById(R.id.showlog).performClick();
		assertEquals("Buy Pro App", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		home.findViewById(R.id.btn_fashreapp_main).performClick();
		assertEquals("Share on Facebook", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}
}
