/*
 * Tests ManualSettings, the form that opens ManualActivity for a number, and ManualSelectContact,
 * its contact picker. The first test walks the form's checks in order: no contact, then a contact
 * but no date, then both. It then traces the resulting day range through to a call counted in the
 * history. The other tests cover a typed number with no date, and the picker's name filter and the
 * result it returns.
 */
package com.android.quickhis.activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.CallLog;
import android.widget.EditText;
import android.widget.ListView;

import com.android.quickhis.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import quick.call.log.R;
import standin.DeviceProviders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 7 and 8: the manual history form and its contact picker. */
@RunWith(RobolectricTestRunner.class)
public class ManualFormTest {

	@Test
	public void pickedContactAndDayOpenTheHistory() {
		DeviceProviders.install();
		ManualSettings form = Robolectric.buildActivity(ManualSettings.class).setup().get();
		form.findViewById(R.id.btn_manual_showhistory).performClick();
		// Pressing show with nothing chosen only shows a toast and starts nothing.
		assertEquals("Please select contact or enter number", ShadowToast.getTextOfLatestToast());

		form.findViewById(R.id.btn_search_contact).performClick();
		ShadowActivity.IntentForResult asked = shadowOf(form).getNextStartedActivityForResult();
		assertEquals("com.android.quickhis.activities.ManualSelectContact", asked.intent.getAction());
		Intent picked = new Intent().putExtra("name", "Ann").putExtra("number", "+1 555-123-4567");
		// The picker's result is fed back directly, carrying the name and number extras the form
		// reads.
		shadowOf(form).receiveResult(asked.intent, Activity.RESULT_OK, picked);

		form.findViewById(R.id.manual_date_select).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The form opens the platform date picker; the test keeps a reference to set the date
		// later.
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		form.findViewById(R.id.btn_manual_showhistory).performClick();
		// An open picker is not enough; a date counts only after OK is pressed.
		assertEquals("Please select date", ShadowToast.getTextOfLatestToast());

		// Months are zero-based here, so MARCH is 2.
		picker.updateDate(2024, Calendar.MARCH, 10);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		form.findViewById(R.id.btn_manual_showhistory).performClick();

		Intent history = shadowOf(form).getNextStartedActivity();
		assertEquals("com.android.quickhis.activities.ManualActivity", history.getAction());
		assertEquals("+1 555-123-4567", history.getStringExtra("number"));
		assertEquals("Ann", history.getStringExtra("name"));
		assertTrue(history.getBooleanExtra("is_date", false));
		Calendar from = Calendar.getInstance();
		from.setTimeInMillis(Long.parseLong(history.getStringExtra("datefrom")));
		assertEquals(10, from.get(Calendar.DAY_OF_MONTH));
		// datefrom is local midnight of the picked day.
		assertEquals(0, from.get(Calendar.HOUR_OF_DAY));
		// dateto is expected at 23:59:59 of the same day, within 999 ms: 24 × 3600000 − 1000 =
		// 86399000 ms after datefrom.
		assertEquals(86399000L, Long.parseLong(history.getStringExtra("dateto")) - from.getTimeInMillis(), 999);
		// 84600000 ms is 23.5 hours, so the call falls at 23:30 on the picked day, inside the
		// range.
		DeviceProviders.addCall("5551234567", CallLog.Calls.INCOMING_TYPE, from.getTimeInMillis() + 84600000L, "Ann", 5, false);
		// Reuses ManualHistoryTest's helpers to open the history screen and read its group counts.
		assertTrue(ManualHistoryTest.groups(ManualHistoryTest.open(history), R.id.list_manual).contains("Received Call=1"));
	}

	@Test
	public void typedNumberOpensAllDates() {
		ManualSettings form = Robolectric.buildActivity(ManualSettings.class).setup().get();
		// Switching to enter-number mode makes the typed text the number that is sent.
		form.findViewById(R.id.manual_selection_enternumber).performClick();
		((EditText) form.findViewById(R.id.manual_enter_contact)).setText("5551234567");
		form.findViewById(R.id.btn_manual_showhistory).performClick();
		Intent history = shadowOf(form).getNextStartedActivity();
		assertEquals("5551234567", history.getStringExtra("number"));
		// The default passed here is true, so a missing is_date extra would make the check fail.
		assertEquals(false, history.getBooleanExtra("is_date", true));
	}

	@Test
	public void pickerFiltersByNamePrefixAndReturnsTheTappedContact() {
		DeviceProviders.install();
		DeviceProviders.addPhone("Bob", "555-999-9999");
		DeviceProviders.addPhone("Ann", "555-123-4567");
		DeviceProviders.addPhone("Anna", "555-222-3333");
		ManualSelectContact picker = Robolectric.buildActivity(ManualSelectContact.class).setup().get();
		ListView list = picker.findViewById(R.id.listContact);
		Host.waitFor(() -> list.getAdapter() != null);
		assertEquals(3, list.getAdapter().getCount());

		((EditText) picker.findViewById(R.id.search)).setText("AN");
		assertEquals(2, list.getAdapter().getCount());
		// Position 1 of the filtered list is Anna, whose name and number come back in the result
		// intent.
		shadowOf(list).performItemClick(1);

		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		assertEquals("Anna", shadowOf(picker).getResultIntent().getStringExtra("name"));
		assertEquals("555-222-3333", shadowOf(picker).getResultIntent().getStringExtra("number"));
	}
}
