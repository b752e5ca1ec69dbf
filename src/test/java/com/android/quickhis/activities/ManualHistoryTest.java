/*
 * Exercises ManualActivity's grouped call and SMS history for one number, its drawer actions, and
 * saving that history as a named log. SavedLogActivity then lists, reopens and deletes the log.
 * The fixture adds calls and texts for the number, in several formats, around noon on one day,
 * plus Bob's entries, which must never be counted. open, search and groups are static so
 * ManualFormTest can reuse them to start the screen and read each group as name=count.
 */
package com.android.quickhis.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.provider.CallLog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.android.quickhis.BO.ExpandListGroup;
import com.android.quickhis.Host;
import com.galdeVan.DAO.DBHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import quick.call.log.R;
import standin.DeviceProviders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 9 to 11: the manual history, saving it as a log (pro), and the saved logs (pro). */
@RunWith(RobolectricTestRunner.class)
public class ManualHistoryTest {

	static final String NUMBER = "+1 555-123-4567";
	long day;

	@Before
	public void phoneWithHistory() {
		DeviceProviders.install();
		// Calendar.set keeps the current milliseconds, so day is noon to within a second.
		Calendar noon = Calendar.getInstance();
		noon.set(2024, Calendar.MARCH, 10, 12, 0, 0);
		day = noon.getTimeInMillis();
		long hour = 3600000L;
		// Ann's number is stored both as +15551234567 and as 5551234567, so matching must tolerate
		// the different formats.
		DeviceProviders.addCall("+15551234567", CallLog.Calls.MISSED_TYPE, day, "Ann", 0, true);
		DeviceProviders.addCall("5551234567", CallLog.Calls.INCOMING_TYPE, day - hour, "Ann", 65, false);
		DeviceProviders.addCall("5551234567", CallLog.Calls.INCOMING_TYPE, day - 2 * hour, "Ann", 30, false);
		// This received call is two days back. Under the default count setting only two received
		// calls show, and MAX shows all three.
		DeviceProviders.addCall("5551234567", CallLog.Calls.INCOMING_TYPE, day - 48 * hour, "Ann", 10, false);
		DeviceProviders.addCall("5551234567", CallLog.Calls.OUTGOING_TYPE, day - 3 * hour, "Ann", 120, false);
		DeviceProviders.addCall("5559999999", CallLog.Calls.OUTGOING_TYPE, day, "Bob", 5, false);
		DeviceProviders.addSms("+15551234567", "see you", day, true, 2);
		DeviceProviders.addSms("+15551234567", "call me", day, false, 1);
		DeviceProviders.addSms("+15551234567", "hello", day - hour, true, 1);
		DeviceProviders.addSms("5559999999", "other", day, false, 1);
	}

	/**
	 * The adapter is set only after background loading, so open waits for it before returning.
	 */
	static ManualActivity open(Intent intent) {
		ManualActivity activity = Robolectric.buildActivity(ManualActivity.class, intent).setup().get();
		ExpandableListView list = activity.findViewById(R.id.list_manual);
		Host.waitFor(() -> list.getExpandableListAdapter() != null);
		return activity;
	}

	static Intent search(String number, boolean oneDay, Long from, Long to) {
		Intent intent = new Intent("com.android.quickhis.activities.ManualActivity");
		intent.putExtra("number", number);
		intent.putExtra("name", "Ann");
		intent.putExtra("is_date", oneDay);
		// A null from or to gives a null string extra, not the text null.
		intent.putExtra("datefrom", from == null ? null : String.valueOf(from));
		intent.putExtra("dateto", to == null ? null : String.valueOf(to));
		return intent;
	}

	/** Each group as "name=count". */
	static List<String> groups(Activity activity, int listId) {
		ExpandableListAdapter adapter = ((ExpandableListView) activity.findViewById(listId)).getExpandableListAdapter();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			ExpandListGroup group = (ExpandListGroup) adapter.getGroup(i);
			names.add(group.getName().trim() + "=" + group.getcount());
		}
		return names;
	}

	@Test
	public void showsTheSixGroupsForTheNumber() {
		// Under the default settings there are six groups in a fixed order, and Bob's entries are
		// excluded.
		ManualActivity activity = open(search(NUMBER, false, null, null));
		assertEquals(Arrays.asList("Missed Call=1", "UnRead SMS=1", "Received Call=2",
				"Dialled Call=1", "Sent SMS=1", "Received SMS=2"), groups(activity, R.id.list_manual));
	}

	@Test
	public void honoursTheCountAndOnOffSettings() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("selec_no_call", "MAX").putBoolean("inbox", false).putBoolean("missedcall_his", false).commit();
		ManualActivity activity = open(search(NUMBER, false, null, null));
		assertEquals(Arrays.asList("Received Call=3", "Dialled Call=1", "Sent SMS=1"), groups(activity, R.id.list_manual));
	}

	@Test
	public void honoursTheChosenDay() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("selec_no_call", "MAX").commit();
		Calendar from = Calendar.getInstance();
		from.setTimeInMillis(day);
		from.set(Calendar.HOUR_OF_DAY, 0);
		// The range runs from midnight to 23:00 on that day. Everything at noon and up to three
		// hours before falls inside it, but the call 48 hours back does not, so received calls
		// stay at 2 even with MAX.
		ManualActivity activity = open(search(NUMBER, true, from.getTimeInMillis(), from.getTimeInMillis() + 23 * 3600000L));
		assertEquals(Arrays.asList("Missed Call=1", "UnRead SMS=1", "Received Call=2",
				"Dialled Call=1", "Sent SMS=1", "Received SMS=2"), groups(activity, R.id.list_manual));
	}

	@Test
	public void aNumberWithoutHistoryGivesEmptyGroups() {
		ManualActivity activity = open(search("555-000-0000", false, null, null));
		// With no matches every group is still listed, prefixed with No and counted as 0.
		assertEquals(Arrays.asList("No Missed Call=0", "No UnRead SMS=0", "No Received Call=0",
				"No Dialled Call=0", "No Sent SMS=0", "No Received SMS=0"), groups(activity, R.id.list_manual));
	}

	@Test
	public void aShorterNumberMatchesAsTyped() {
		// Only the last seven digits are given, yet all of Ann's entries match.
		ManualActivity activity = open(search("123-4567", false, null, null));
		assertEquals(Arrays.asList("Missed Call=1", "UnRead SMS=1", "Received Call=2",
				"Dialled Call=1", "Sent SMS=1", "Received SMS=2"), groups(activity, R.id.list_manual));
	}

	@Test
	public void drawerCallsTextsAndAsksForPro() {
		ManualActivity activity = open(search(NUMBER, false, null, null));
		activity.findViewById(R.id.item1).performClick();
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The call uses the number exactly as passed in, with the plus sign and spaces kept.
		assertEquals("tel:+1 555-123-4567", call.getDataString());
		activity.findViewById(R.id.item2).performClick();
		assertEquals(NUMBER, shadowOf(activity).getNextStartedActivity().getStringExtra("address"));
		activity.findViewById(R.id.item3).performClick();
		// The third drawer item only shows the Buy Pro App alert.
		assertEquals("Buy Pro App", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void drawerDeletesTheNumbersCallsAndSmsAfterConfirming() {
		// This SMS comes from a number with one more digit after Ann's, so it must survive the
		// delete.
		DeviceProviders.addSms("+155512345678", "other", day, false, 1);
		ManualActivity activity = open(search(NUMBER, false, null, null));
		activity.findViewById(R.id.item4).performClick();
		Host.press(AlertDialog.BUTTON_POSITIVE);
		Host.waitFor(activity::isFinishing);
		// One call (Bob's) remains, and two texts remain: Bob's and the one from the longer
		// number.
		assertEquals(1, DeviceProviders.count(DeviceProviders.CALLS));
		assertEquals(2, DeviceProviders.count(DeviceProviders.SMS));
	}

	@Test
	public void savedLogIsListedReopenedInLogModeAndDeleted() throws Exception {
		ManualActivity activity = open(search(NUMBER, false, null, null));
		// showDialog asks for the log name in an alert whose view is a text field.
		activity.showDialog();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(ask).getView()).setText("Ann's calls");
		Host.press(AlertDialog.BUTTON_POSITIVE);
		DBHelper db = new DBHelper(activity);
		Host.waitFor(() -> {
			try {
				// Saving runs in the background, so the wait ends only once one log exists and its
				// history holds six rows.
				return db.getlog().length == 1 && db.gethistory(db.getlogmaxid()).size() == 6;
			} catch (Exception e) {
				return false;
			}
		});

		SavedLogActivity saved = Robolectric.buildActivity(SavedLogActivity.class).setup().get();
		ListView list = saved.findViewById(R.id.listSavedLog);
		Host.waitFor(() -> list.getAdapter() != null);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Ann's calls", ((TextView) row.findViewById(R.id.name)).getText().toString());

		row.findViewById(R.id.name).performClick();
		Intent reopen = shadowOf(saved).getNextStartedActivity();
		// Reopening goes through the pro action, which labels the groups with Message where the
		// live history says SMS.
		assertEquals("com.android.quickhis.activities.pro.ManualActivity", reopen.getAction());
		ManualActivity log = open(reopen);
		// The counts match the live history that was saved earlier.
		assertEquals(Arrays.asList("Missed Call=1", "UnRead Message=1", "Received Call=2",
				"Dialled Call=1", "Sent Message=1", "Received Message=2"), groups(log, R.id.list_manual));

		row.findViewById(R.id.but_dele).performClick();
		// Confirming the delete removes the log from both the database and the list.
		Host.press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(0, db.getlog().length);
		assertEquals(0, list.getAdapter().getCount());
	}
}
