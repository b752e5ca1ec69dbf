/*
 * Runs the app's web service jobs against a local WebServiceServer that expects the app's service
 * credentials. Constants.WebServiceURL points at that server during each test and is restored
 * afterwards. UserLogService sends device details, SyncException uploads recorded exceptions,
 * NotificationService fetches notifications and BusinessLogic.insertRating posts ratings. Each
 * test checks what reached the server and the next-run times the jobs store in shared preferences.
 * Restarting the server with other credentials makes it refuse every call, which is how the
 * failure paths are reached.
 */
package com.android.quickhis.utility;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.android.quickhis.Host;
import com.android.quickhis.activities.StartActivity;
import com.android.quickhis.businesslogic.BusinessLogic;
import com.galdeVan.DAO.DBHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;

import quick.call.log.R;
import standin.WebServiceServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 15 to 18: the app's web service calls, against the stand-in server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {

	Application app;
	SharedPreferences prefs;
	WebServiceServer server;
	String defaultUrl;

	@Before
	public void startServer() throws Exception {
		app = RuntimeEnvironment.getApplication();
		prefs = PreferenceManager.getDefaultSharedPreferences(app);
		// 0 is passed as the port, and url() then gives the address the app must use.
		server = new WebServiceServer(0, Constants.Webservice_AuthUser.WebserviceUser,
				Constants.Webservice_AuthUser.WebservicePassword);
		defaultUrl = Constants.WebServiceURL;
		// WebServiceURL is static, so the default is kept here and put back in stopServer.
		// Otherwise later tests would call a stopped server.
		Constants.WebServiceURL = server.url();
	}

	@After
	public void stopServer() {
		Constants.WebServiceURL = defaultUrl;
		server.stop();
	}

	void refusingCredentials() throws Exception {
		// Replaces the server with one expecting different credentials, so every call from the app
		// is refused.
		server.stop();
		server = new WebServiceServer(0, "someone-else", "other");
		Constants.WebServiceURL = server.url();
	}

	/** Hours from now to the time stored under key. */
	double hoursAhead(String key) throws Exception {
		// Parses the stored time with the pattern it was written in. For example, a time three
		// hours ahead gives about 10800000 / 3600000 = 3.0.
		long at = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(prefs.getString(key, null)).getTime();
		return (at - System.currentTimeMillis()) / 3600000.0;
	}

	@Test
	public void deviceInfoArrivesAndUserlogTurnsFalse() {
		Robolectric.buildService(UserLogService.class).create();
		// userlog turns false only after the server has accepted the device details.
		Host.waitFor(() -> !prefs.getBoolean("userlog", true));
		Object mobile = server.devices.values().iterator().next().get("mobile");
		assertEquals("Android 1.0.1 - 7", mobile);
	}

	@Test
	public void refusedDeviceInfoLeavesUserlogOn() throws Exception {
		refusingCredentials();
		UserLogService service = Robolectric.buildService(UserLogService.class).create().get();
		Host.waitFor(() -> shadowOf(service).isStoppedBySelf());
		// After a refusal the service still stops itself, but userlog stays true and the server
		// holds no device.
		assertTrue(prefs.getBoolean("userlog", true));
		assertTrue(server.devices.isEmpty());
	}

	@Test
	public void exceptionsAreRecordedOnlyWhenFirsttimeIsTwo() throws Exception {
		// firsttime is not 2 here, so LogException records nothing and getExceptions returns null,
		// not an empty array.
		UtilityManager.LogException("ignored", app, new Exception("x"), "Test");
		assertNull(new DBHelper(app).getExceptions());
	}

	@Test
	public void recordedExceptionsAreUploadedAndCleared() throws Exception {
		prefs.edit().putString("firsttime", "2").commit();
		UtilityManager.LogException("Home - onCreate\nboom", app, new Exception("boom"), "StartActivity");
		Robolectric.buildService(SyncException.class).create();
		// firstsync is written when the sync job ends, so its presence marks that the job has
		// finished.
		Host.waitFor(() -> prefs.contains("firstsync"));
		assertEquals(1, server.exceptions.size());
		assertEquals("StartActivity", server.exceptions.get(0).get("javaClass"));
		assertEquals("1.0.1 - 7", server.exceptions.get(0).get("appVersion"));
		// After a successful upload, the next sync is 24 / UpdatesInDay hours ahead, within 0.1
		// hour, and the database is empty.
		assertEquals(24 / Constants.UpdatesInDay, hoursAhead("firstsync"), 0.1);
		assertNull(new DBHelper(app).getExceptions());
	}

	@Test
	public void refusedUploadKeepsTheExceptionsAndRetriesInAnHour() throws Exception {
		refusingCredentials();
		prefs.edit().putString("firsttime", "2").commit();
		UtilityManager.LogException("boom", app, new Exception("boom"), "StartActivity");
		Robolectric.buildService(SyncException.class).create();
		Host.waitFor(() -> prefs.contains("firstsync"));
		// After a refusal, the next try is one hour ahead and the exception stays in the database
		// with status 3.
		assertEquals(1, hoursAhead("firstsync"), 0.1);
		assertEquals(3, new DBHelper(app).getExceptions()[0].getStatus());
	}

	@Test
	public void newerNotificationIsPostedStoredAndShownOnTheNextScreen() throws Exception {
		// Only this APPID's notification counts, even though the other app's id 9 is higher. Its
		// id 5 is above the stored 3, so it is posted and 5 is stored.
		server.addNotification(Constants.APPID, 5, "Version 1.0.1 is out", "market://details?id=quick.call.log", "...");
		server.addNotification(Constants.APPID + 1, 9, "Another app's note", "...", "...");
		prefs.edit().putLong("notificationid", 3).commit();
		Robolectric.buildService(NotificationService.class).create();
		Host.waitFor(() -> prefs.contains("notifytime"));

		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals("Version 1.0.1 is out", shadowOf(manager)
				.getNotification(Constants.SIMPLE_NOTFICATION_ID_NOTIFICATION).tickerText.toString());
		assertEquals(5, prefs.getLong("notificationid", 0));
		// After a posted notification, the next check is 24 hours ahead.
		assertEquals(24, hoursAhead("notifytime"), 0.1);

		// With whatnew and inst stored, the latest dialog on the home screen is the saved
		// notification, with a Get it! button.
		prefs.edit().putString("whatnew", "1.0.1").putString("inst", "ins").commit();
		Robolectric.buildActivity(StartActivity.class).setup();
		AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Version 1.0.1 is out", ((TextView) shadowOf(shown).getView().findViewById(R.id.txt_notify)).getText().toString());
		assertEquals("Get it!", shown.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
	}

	@Test
	public void noNewerNotificationChecksAgainInTwoHours() throws Exception {
		server.addNotification(Constants.APPID, 5, "Seen already", "...", "...");
		prefs.edit().putLong("notificationid", 5).commit();
		Robolectric.buildService(NotificationService.class).create();
		Host.waitFor(() -> prefs.contains("notifytime"));
		// The stored id already equals the newest id, so nothing is posted and the next check is 2
		// hours ahead.
		assertEquals(2, hoursAhead("notifytime"), 0.1);
		assertTrue(!prefs.getBoolean("isnotification", false));
	}

	@Test
	public void ratingReturnsTheServersCount() throws Exception {
		// insertRating returns the server's count for the given rating value. The second 42 gives
		// 2, and the first 43 gives 1.
		assertEquals(1, new BusinessLogic().insertRating("device-a", 42));
		assertEquals(2, new BusinessLogic().insertRating("device-b", 42));
		assertEquals(1, new BusinessLogic().insertRating("device-b", 43));
	}
}
