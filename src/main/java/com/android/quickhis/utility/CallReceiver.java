/*
 * Reacts to outgoing-call and phone-state broadcasts. An outgoing call or a ringing state records
 * the number. The next idle state hands that number, once, to callEnded. callEnded checks the
 * auto_history and coverage settings, looks up the contact name, stores it and opens the history.
 * Any exception is logged rather than thrown, so a failing lookup never breaks the broadcast.
 */
package com.android.quickhis.utility;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;

import com.android.quickhis.BO.ContactBO;
import com.android.quickhis.activities.GaldeVanActivity;
import com.android.quickhis.activities.HUuD;
import com.galdeVan.DAO.DBHelper;

/**
 * Keeps the number of the ringing or dialled call and, when the call ends, shows that number's
 * history if the settings cover it: GaldeVanActivity with "show_popup" on, else the HUuD head.
 * The number and contact name are stored as ConNumber and ConName for the head to reopen.
 */
public class CallReceiver extends BroadcastReceiver {

	/** Receivers are created afresh for each broadcast, so the call's number outlives them here. */
	static String number;

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			// The outgoing broadcast carries no phone state, so the method returns as soon as the
			// number is saved.
			if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {
				number = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
				return;
			}
			String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
			// Offhook and any other state match neither branch, so the number saved at ringing or
			// dialling is kept until the idle state arrives.
			if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
				number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
			} else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state) && number != null) {
				// The static number is cleared before the slower work starts. A second idle
				// broadcast for the same call then finds null and does nothing.
				String ended = number;
				number = null;
				callEnded(context, ended);
			}
		} catch (Exception e) {
			UtilityManager.LogException("CallReceiver - onReceive\n" + e.getLocalizedMessage(), context, e, "CallReceiver");
		}
	}

	void callEnded(Context context, String ended) throws Exception {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// Both settings default to true, so with no saved preferences every ended call that passes
		// isCovered opens its history.
		if (!prefs.getBoolean("auto_history", true) || !isCovered(context, prefs, ended))
			return;
		String name = contactName(context, ended);
		// commit writes synchronously, so ConNumber and ConName are stored before the activity or
		// service that may read them is started.
		prefs.edit().putString("ConNumber", ended).putString("ConName", name).commit();

		if (prefs.getBoolean("show_popup", true)) {
			Intent history = new Intent(context, GaldeVanActivity.class);
			history.putExtra("number", ended);
			history.putExtra("name", name);
			history.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(history);
		} else {
			context.startService(new Intent(context, HUuD.class));
		}
	}

	/** Every number with "all" on, else only the saved contacts, matched on the last ten digits. */
	boolean isCovered(Context context, SharedPreferences prefs, String ended) throws Exception {
		if (prefs.getBoolean("all", true))
			return true;
		// Both sides go through the same removeSpacing call, so a saved contact counts only when
		// its result equals the ended number's result exactly.
		String last = GaldeVanActivity.removeSpacing(ended);
		// The saved list is read from the database on every ended call; nothing is cached between
		// calls.
		for (ContactBO saved : new DBHelper(context).getContacts_fromList_contacts()) {
			if (GaldeVanActivity.removeSpacing(saved.GetNumber()).equals(last))
				return true;
		}
		return false;
	}

	String contactName(Context context, String ended) {
		String last = GaldeVanActivity.removeSpacing(ended);
		// Every phone row is queried without a filter and compared in Java, so matching can use
		// removeSpacing instead of a SQL condition. The first matching row's display name is
		// returned.
		Cursor phones = context.getContentResolver().query(
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
						ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null, null);
		// A null cursor and a number with no matching row both give Unknown, and callEnded stores
		// that value as ConName.
		if (phones == null)
			return "Unknown";
		try {
			while (phones.moveToNext()) {
				if (GaldeVanActivity.removeSpacing(phones.getString(1)).equals(last))
					return phones.getString(0);
			}
		} finally {
			// The finally block also closes the cursor when the loop returns early on a match.
			phones.close();
		}
		return "Unknown";
	}
}
