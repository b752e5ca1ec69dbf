/*
 * Checks what happens when a phone call ends. A ringing broadcast followed by an idle one makes
 * the app start GaldeVanActivity with the caller's details, and its expandable list groups that
 * number's call log. The screen's button finishes it and starts the HUuD service, which adds an
 * ImageView to the window manager; clicking that view reopens the history. Shared preferences
 * choose the path: auto_history off starts nothing, all off limits the history to numbers saved in
 * the app database, show_popup off starts only the service, and call_his changes the first group.
 * Before each test, DeviceProviders fills the device's contacts and call log.
 */
package com.android.quickhis.utility;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.CallLog;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.quickhis.BO.ContactBO;
import com.android.quickhis.BO.ExpandListGroup;
import com.android.quickhis.Host;
import com.android.quickhis.activities.GaldeVanActivity;
import com.android.quickhis.activities.HUuD;
import com.galdeVan.DAO.DBHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

import quick.call.log.R;
import standin.DeviceProviders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 13: the history shown when a call ends, and the floating head that reopens it. */
@RunWith(RobolectricTestRunner.class)
public class CallHistoryTest {

	Application app;
	SharedPreferences prefs;

	@Before
	public void phone() {
		app = RuntimeEnvironment.getApplication();
		prefs = PreferenceManager.getDefaultSharedPreferences(app);
		// One contact and two calls from her number: a missed call flagged true, which later shows
		// as unreadmissed, and an incoming call of 42 seconds flagged false.
		DeviceProviders.install();
		DeviceProviders.addPhone("Ann", "555-123-4567");
		DeviceProviders.addCall("5551234567", CallLog.Calls.MISSED_TYPE, 1700000000000L, "Ann", 0, true);
		DeviceProviders.addCall("5551234567", CallLog.Calls.INCOMING_TYPE, 1700000100000L, "Ann", 42, false);
	}

	void callRingsAndEnds(String number) {
		// The ringing broadcast carries the number and the idle broadcast ends the call. Idling
		// the main looper then runs the receivers' queued work, so the starts can be read
		// afterwards.
		app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
				.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
				.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
		app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
				.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE));
		shadowOf(Looper.getMainLooper()).idle();
	}

	static GaldeVanActivity history(Intent intent) {
		GaldeVanActivity activity = Robolectric.buildActivity(GaldeVanActivity.class, intent).setup().get();
		ExpandableListView list = activity.findViewById(R.id.expandableListView1);
		// The groups are read from the adapter right after this, so the method waits until the
		// adapter is set.
		Host.waitFor(() -> list.getExpandableListAdapter() != null);
		return activity;
	}

	static List<View> heads() {
		WindowManager windows = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
		List<View> heads = new ArrayList<View>();
		// Only ImageView windows count as heads, so any other view added to the window manager is
		// ignored.
		for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews())
			if (view instanceof ImageView)
				heads.add(view);
		return heads;
	}

	@Test
	public void endedCallShowsHistoryThenTheHeadReopensIt() {
		// The number arrives with a country code and spaces, yet it is matched to Ann, whose
		// contact is stored as 555-123-4567.
		callRingsAndEnds("+1 555 123 4567");
		Intent shown = shadowOf(app).getNextStartedActivity();
		assertEquals(GaldeVanActivity.class.getName(), shown.getComponent().getClassName());
		assertEquals("Ann", shown.getStringExtra("name"));
		GaldeVanActivity activity = history(shown);
		ExpandListGroup missed = (ExpandListGroup) ((ExpandableListView) activity.findViewById(R.id.expandableListView1))
				.getExpandableListAdapter().getGroup(0);
		// The leading space is part of the group name.
		assertEquals(" Missed Call", missed.getName());
		assertEquals("unreadmissed", missed.getmiss_isread());

		activity.findViewById(R.id.button1).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(HUuD.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		// Robolectric only records a start request and does not run the service, so the service is
		// created here to get its head view.
		ServiceController<HUuD> head = Robolectric.buildService(HUuD.class).create();
		assertEquals(1, heads().size());
		// Clicking the head starts the history with overraly set to 1. The intent carries NEW_TASK
		// because it is started from a service. The service then stops itself and removes its
		// view.
		heads().get(0).performClick();
		Intent reopened = shadowOf(app).getNextStartedActivity();
		assertEquals(1, reopened.getIntExtra("overraly", 0));
		assertTrue((reopened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		assertTrue(shadowOf(head.get()).isStoppedBySelf());
		assertTrue(heads().isEmpty());

		GaldeVanActivity again = history(reopened);
		assertEquals("Ann", ((TextView) again.findViewById(R.id.callerName)).getText().toString());
		// The reopened screen shows the number exactly as it arrived in the broadcast.
		assertEquals("+1 555 123 4567", ((TextView) again.findViewById(R.id.callernum)).getText().toString());
	}

	@Test
	public void autoHistoryOffOpensNothing() {
		// With auto_history false, neither the screen nor the service is started.
		prefs.edit().putBoolean("auto_history", false).commit();
		callRingsAndEnds("5551234567");
		assertNull(shadowOf(app).getNextStartedActivity());
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void withAllOffOnlySavedContactsAreShown() throws Exception {
		// With all off, an unknown number opens nothing. Once Ann is saved in the app's list as
		// 0555-123-4567, a call from +15551234567 matches her, and the intent keeps the number as
		// broadcast.
		prefs.edit().putBoolean("all", false).commit();
		callRingsAndEnds("5559999999");
		assertNull(shadowOf(app).getNextStartedActivity());

		new DBHelper(app).Insertcontact_into_Listcontacts(new ContactBO[] { new ContactBO("0555-123-4567", "Ann") });
		callRingsAndEnds("+15551234567");
		assertEquals("+15551234567", shadowOf(app).getNextStartedActivity().getStringExtra("number"));
	}

	@Test
	public void popupOffShowsOnlyTheHeadForADialledUnknownNumber() {
		prefs.edit().putBoolean("show_popup", false).commit();
		// In a dialled call the number comes from NEW_OUTGOING_CALL and is followed directly by
		// idle, with no ringing state.
		app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "5550001111"));
		app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
				.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals(HUuD.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		// With no contact for the number, the stored name is Unknown.
		assertEquals("5550001111", prefs.getString("ConNumber", null));
		assertEquals("Unknown", prefs.getString("ConName", null));
	}

	@Test
	public void allCallsGroupFollowsTheCallHisSetting() {
		// With call_his true, the first group is the whole log for the number and counts both
		// calls, as the string "2".
		prefs.edit().putBoolean("call_his", true).commit();
		GaldeVanActivity activity = history(new Intent().putExtra("number", "5551234567").putExtra("name", "Ann"));
		ExpandListGroup all = (ExpandListGroup) ((ExpandableListView) activity.findViewById(R.id.expandableListView1))
				.getExpandableListAdapter().getGroup(0);
		assertEquals(" Call Log", all.getName());
		assertEquals("2", all.getcount());
	}

	@Test
	public void historyWithoutExtrasRecordsTheErrorInsteadOfCrashing() throws Exception {
		// firsttime set to 2 turns exception logging on. Built without extras, the activity fails
		// inside setup, and the failure is stored in the database under its class name instead of
		// crashing the test.
		prefs.edit().putString("firsttime", "2").commit();
		Robolectric.buildActivity(GaldeVanActivity.class).setup();
		assertEquals("GaldeVanActivity", new DBHelper(app).getExceptions()[0].getJavaClass());
	}
}
