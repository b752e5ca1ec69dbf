/*
 * Shows one phone number's recent call and SMS history as an expandable list of groups. onCreate
 * takes the number and name from intent extras, or from preferences when the extra "overraly" is
 * 1, shows them, and starts LoadSearchResult. That task shows a progress dialog and runs
 * SetStandardGroups off the UI thread. SetStandardGroups normalizes the number with removeSpacing
 * and, for each category enabled in preferences, calls a query method that appends one
 * ExpandListGroup to the shared list field. The finished list is then bound to an
 * ExpandListAdapter; the OK button closes the screen and may start the HUuD service.
 */
package com.android.quickhis.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.CallLog;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.quickhis.BO.DAOSMS;
import com.android.quickhis.BO.ExpandListGroup;
import com.android.quickhis.BO.HistoryBO;
import com.android.quickhis.BO.TypeBO;
import com.android.quickhis.utility.Advertise;
import com.android.quickhis.utility.FacebookHandler;
import com.android.quickhis.utility.UtilityManager;
import com.galdeVan.DAO.DBHelper;

import java.util.ArrayList;
import java.util.Date;

import quick.call.log.R;

public class GaldeVanActivity extends Activity implements View.OnClickListener {

	/**
	 * Built in onPostExecute from ExpListItems and installed on listView, so it exists only once
	 * the background load has finished.
	 */
	private ExpandListAdapter ExpAdapter;
	/**
	 * Written by LoadSearchResult.doInBackground and read by onPostExecute; AsyncTask runs those
	 * two in sequence, so the UI thread sees the assigned value.
	 */
	private ArrayList<ExpandListGroup> ExpListItems;
	String sortOrder = "";
	ArrayList<TypeBO> array_typeBO = new ArrayList<TypeBO>();
	HistoryBO[] his = null;

	int count = 0;
	TypeBO[] Full_history = new TypeBO[5];
	ExpandableListView listView = null;
	HistoryBO[] cat = null;
	/**
	 * Shared accumulator for the group query methods: SetStandardGroups replaces it with a new
	 * list, then each enabled query method adds exactly one group, so group order follows call
	 * order.
	 */
	ArrayList<ExpandListGroup> list;
	/**
	 * Set once in onCreate and read by SetStandardGroups, so both must be assigned before
	 * LoadSearchResult is executed.
	 */
	String Num, Name;
	String overname, overnum;
	DBHelper db;
	TextView callerName;
	TextView caller_number;
	TextView tv;
	/**
	 * Shown in onPreExecute and dismissed in onPostExecute, spanning the whole background query.
	 */
	ProgressDialog prog;
	Advertise advertise = new Advertise();
	ImageButton btn_fbappshare = null;
	Button btn_ok, btn_settings;
	/**
	 * Holds both the fallback contact (ConNumber, ConName) and every feature flag and row limit
	 * read by the query methods.
	 */
	SharedPreferences prefs;
	ContentObserver content;
	Context con;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			// A window feature has to be requested before setContentView installs the layout, so
			// these two calls must stay in this order.
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.livequickhistory_main);
			con = getApplication().getApplicationContext();
			prefs = PreferenceManager.getDefaultSharedPreferences(this);

			// code for ok button
			btn_ok = (Button) findViewById(R.id.button1);
			btn_ok.setOnClickListener(this);
			// code for progress dialog
			prog = new ProgressDialog(this);
			prog.setIndeterminate(true);
			prog.setIcon(R.drawable.icon);
			prog.setTitle("Please Wait");
			prog.setMessage("Loading...");

			listView = (ExpandableListView) findViewById(R.id.expandableListView1);
			callerName = (TextView) findViewById(R.id.callerName);
			caller_number = (TextView) findViewById(R.id.callernum);
			db = new DBHelper(this);
			count = 0;
			Bundle b = getIntent().getExtras();
			// getInt returns 0 when the key is absent, so only an explicit 1 takes the contact
			// from preferences, with "Number" and "Unknown" as defaults; any other value reads the
			// "number" and "name" extras.
			if (b.getInt("overraly") == 1) {
				Num = prefs.getString("ConNumber", "Number");
				Name = prefs.getString("ConName", "Unknown");

			} else {
				Num = b.getString("number");
				Name = b.getString("name");

			}
			overname = Name;
			overnum = Num;
			callerName.setText(Name);
			caller_number.setText(Num);

			// Started last because the background work reads Num and prefs, which are only ready
			// at this point.
			new LoadSearchResult().execute();
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure in setup is logged rather than rethrown, so the activity stays open with
			// whatever views were already set.
			UtilityManager.LogException(
					"GaldeVanActivity - onCreate\n" + e.getLocalizedMessage(), con, e,"GaldeVanActivity");

		}

	}

	/**
	 * Converts density-independent units to pixels and adds 0.5 to round to the nearest pixel,
	 * e.g. 10 at density 1.5 gives 15.5, which truncates to 15; at density 2.0 it gives 20.5,
	 * which truncates to 20.
	 */
	public int GetPixelFromDips(float pixels) {
		// Get the screen's density scale
		final float scale = getResources().getDisplayMetrics().density;
		// Convert the dps to pixels, based on density scale
		return (int) (pixels * scale + 0.5f);
	}

	/**
	 * Runs on the AsyncTask worker thread; returns the list even after an exception, holding
	 * whatever groups were appended before the failure.
	 */
	public ArrayList<ExpandListGroup> SetStandardGroups() {
		try {
			list = new ArrayList<ExpandListGroup>();
			// An empty number skips every query and yields an empty list, so the adapter gets no
			// groups.
			if (!Num.equals("")) {
				String n = removeSpacing(Num);
				// call_his defaults to false and the other flags to true. With the defaults the
				// groups come out as missed calls, unread SMS, received calls, dialled calls, sent
				// SMS and received SMS.
				if (prefs.getBoolean("call_his", false)) {
					call_logs(n);
				}
				if (prefs.getBoolean("missedcall_his", true)) {
					miscall_logs(n);
				}
				// The same "inbox" flag gates both the unread-SMS group here and the received-SMS
				// group below, so the two groups always appear or vanish together.
				if (prefs.getBoolean("inbox", true)) {
					inboxunread_specific(n);
				}
				if (prefs.getBoolean("reccall_his", true)) {
					reccall_logs(n);
				}
				if (prefs.getBoolean("diacall_his", true)) {
					diacall_logs(n);
				}
				if (prefs.getBoolean("outbox", true)) {
					Outbox(n);
				}
				if (prefs.getBoolean("inbox", true)) {
					inbox_specific(n);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			UtilityManager.LogException("GaldeVanActivity - SetStandardGroups\n"
					+ e.getLocalizedMessage(), con, e,"GaldeVanActivity");

		}
		return list;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * Reads every call type for the number, newest first. The pattern "%" + sel_num is a suffix
	 * match, e.g. "9876543210" matches a stored "+919876543210".
	 */
	public void call_logs(String sel_num) {
		try {
			String strOrder = "";
			String selection = "number LIKE ?";
			String[] projection = new String[] { CallLog.Calls.NUMBER,
					CallLog.Calls.TYPE, CallLog.Calls.DATE,
					CallLog.Calls.CACHED_NAME, CallLog.Calls.DURATION };
			// The limit rides in the sort-order string, which the call log provider puts into its
			// ORDER BY clause, giving e.g. "date DESC LIMIT 2" with the default.
			strOrder = android.provider.CallLog.Calls.DATE + " DESC LIMIT "
					+ prefs.getString("selec_no_call", "2");

			Uri callUri = Uri.parse("content://call_log/calls");
			Cursor c = getContentResolver().query(callUri, projection,
					selection, new String[] { "%" + sel_num }, strOrder);
			ArrayList<HistoryBO> list = new ArrayList<HistoryBO>();
			ExpandListGroup gru1 = new ExpandListGroup();
			// Column indexes are looked up once, before the loop, and reused for every row.
			int number = c.getColumnIndex(android.provider.CallLog.Calls.NUMBER);
			int type = c.getColumnIndex(android.provider.CallLog.Calls.TYPE);
			int date = c.getColumnIndex(android.provider.CallLog.Calls.DATE);
			int Name = c
					.getColumnIndex(android.provider.CallLog.Calls.CACHED_NAME);
			int duration = c
					.getColumnIndex(android.provider.CallLog.Calls.DURATION);

			while (c.moveToNext()) {
				String phNumber = c.getString(number);
				String name = c.getString(Name);
				String callType = c.getString(type);
				String callDate = c.getString(date);
				// The DATE column holds epoch milliseconds; Date.toString renders it in the
				// device's default time zone.
				Date callDayTime = new Date(Long.valueOf(callDate));
				String callDuration = c.getString(duration);
				String dir = null;
				// Only the outgoing, incoming and missed codes get a label; any other type code
				// leaves dir null in the stored item.
				int dircode = Integer.parseInt(callType);
				switch (dircode) {
				case CallLog.Calls.OUTGOING_TYPE:
					dir = "OUTGOING";
					break;

				case CallLog.Calls.INCOMING_TYPE:
					dir = "INCOMING";
					break;

				case CallLog.Calls.MISSED_TYPE:
					dir = "MISSED";
					break;
				}
				HistoryBO his = new HistoryBO();
				his.setType("Call Log History");
				his.setName(name);
				his.setNumber(phNumber);
				his.setduration(callDuration);
				his.setDate(callDayTime.toString());
				his.setStatus(dir);
				his.setTag(null);
				list.add(his);
			}
			// An empty result still adds a group, labelled "No ..." with count "0" and no items,
			// so each enabled category always shows a header.
			if (list.size() > 0) {
				gru1.setName(" Call Log");
				gru1.setcount(String.valueOf(list.size()));
				gru1.setItems(list);
			} else {
				gru1.setName(" No Call Log");
				gru1.setcount("0");
			}
			// this.list is the shared group list; the unqualified list above is this method's
			// local item list for the one group.
			this.list.add(gru1);
			c.close();
		} catch (Exception ex) {
		}
	}

	/**
	 * type=3 is CallLog.Calls.MISSED_TYPE, so only missed calls from the number are returned; NEW
	 * is also read to flag unacknowledged ones.
	 */
	public void miscall_logs(String sel_num) {
		try {
			String strOrder = "";
			String selection = "number LIKE ? AND type=3";
			String[] projection = new String[] { CallLog.Calls.NUMBER,
					CallLog.Calls.TYPE, CallLog.Calls.DATE,
					CallLog.Calls.CACHED_NAME, CallLog.Calls.DURATION,
					CallLog.Calls.NEW };
			// The preference value "MAX" drops the LIMIT clause entirely; any other value is used
			// as the row count, e.g. "5" gives "date DESC LIMIT 5".
			if (!prefs.getString("selec_no_call", "2").equals("MAX")) {
				strOrder = android.provider.CallLog.Calls.DATE
						+ " DESC LIMIT "
						+ prefs.getString("selec_no_call", "2");
			} else {
				strOrder = android.provider.CallLog.Calls.DATE + " DESC ";
			}

			Uri callUri = Uri.parse("content://call_log/calls");
			Cursor c = getContentResolver().query(callUri, projection,
					selection, new String[] { "%" + sel_num }, strOrder);
			ArrayList<HistoryBO> list = new ArrayList<HistoryBO>();
			ExpandListGroup gru1 = new ExpandListGroup();
			int number = c.getColumnIndex(android.provider.CallLog.Calls.NUMBER);
			int type = c.getColumnIndex(android.provider.CallLog.Calls.TYPE);
			int date = c.getColumnIndex(android.provider.CallLog.Calls.DATE);
			int Name = c
					.getColumnIndex(android.provider.CallLog.Calls.CACHED_NAME);
			int duration = c
					.getColumnIndex(android.provider.CallLog.Calls.DURATION);
			// The NEW column is 1 for a missed call the user has not yet acknowledged.
			int isread = c.getColumnIndex(android.provider.CallLog.Calls.NEW);
			String read = "";
			while (c.moveToNext()) {
				String name = c.getString(Name);
				String phNumber = c.getString(number);
				String callType = c.getString(type);
				String callDate = c.getString(date);
				Date callDayTime = new Date(Long.valueOf(callDate));
				String callDuration = c.getString(duration);
				String isRead = c.getString(isread);
				String dir = null;
				int dircode = Integer.parseInt(callType);
				switch (dircode) {
				case CallLog.Calls.OUTGOING_TYPE:
					dir = "OUTGOING";
					break;

				case CallLog.Calls.INCOMING_TYPE:
					dir = "INCOMING";
					break;

				case CallLog.Calls.MISSED_TYPE:
					dir = "MISSED";
					break;
				}
				// read is declared before the loop and not reset, so once a row has NEW equal to
				// "1" that row and every later row carry "unreadmissed", and the group flag set
				// below gets it too.
				if (isRead.equals("1")) {
					read = "unreadmissed";
				}
				HistoryBO his = new HistoryBO();
				his.setType(read);
				his.setName(name);
				his.setNumber(phNumber);
				his.setduration(callDuration);
				his.setDate(callDayTime.toString());
				his.setStatus(dir);
				his.setTag(null);
				list.add(his);
			}
			if (list.size() > 0) {
				gru1.setName(" Missed Call");
				// The group is marked "unreadmissed" if at least one returned row was new;
				// otherwise it receives the empty string.
				gru1.setmiss_isread(read);
				gru1.setcount(String.valueOf(list.size()));
				gru1.setItems(list);
			} else {
				gru1.setName(" No Missed Call");
				gru1.setcount("0");
			}
			this.list.add(gru1);
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
			UtilityManager.LogException("GaldeVanActivity - Missed_calls\n"
					+ e.getLocalizedMessage(), con, e,"GaldeVanActivity");

		}
	}

	/**
	 * type=1 is CallLog.Calls.INCOMING_TYPE, so every item in this group is labelled "INCOMING".
	 */
	public void reccall_logs(String sel_num) {
		try {
			String strOrder = "";
			String selection = "number LIKE ? AND type=1";
			String[] projection = new String[] { CallLog.Calls.NUMBER,
					CallLog.Calls.TYPE, CallLog.Calls.DATE,
					CallLog.Calls.CACHED_NAME, CallLog.Calls.DURATION };
			// Uses the same selec_no_call limit as the other call groups, with "MAX" meaning no
			// limit.
			if (!prefs.getString("selec_no_call", "2").equals("MAX")) {
				strOrder = android.provider.CallLog.Calls.DATE
						+ " DESC LIMIT "
						+ prefs.getString("selec_no_call", "2");
			} else {
				strOrder = android.provider.CallLog.Calls.DATE + " DESC ";
			}

			Uri callUri = Uri.parse("content://call_log/calls");
			Cursor c = getContentResolver().query(callUri, projection,
					selection, new String[] { "%" + sel_num }, strOrder);
			ArrayList<HistoryBO> list = new ArrayList<HistoryBO>();
			ExpandListGroup gru1 = new ExpandListGroup();
			int number = c.getColumnIndex(android.provider.CallLog.Calls.NUMBER);
			int type = c.getColumnIndex(android.provider.CallLog.Calls.TYPE);
			int date = c.getColumnIndex(android.provider.CallLog.Calls.DATE);
			int Name = c
					.getColumnIndex(android.provider.CallLog.Calls.CACHED_NAME);
			int duration = c
					.getColumnIndex(android.provider.CallLog.Calls.DURATION);

			while (c.moveToNext()) {
				String name = c.getString(Name);
				String phNumber = c.getString(number);
				String callType = c.getString(type);
				String callDate = c.getString(date);
				Date callDayTime = new Date(Long.valueOf(callDate));
				String callDuration = c.getString(duration);
				String dir = null;
				int dircode = Integer.parseInt(callType);
				switch (dircode) {
				case CallLog.Calls.OUTGOING_TYPE:
					dir = "OUTGOING";
					break;

				case CallLog.Calls.INCOMING_TYPE:
					dir = "INCOMING";
					break;

				case CallLog.Calls.MISSED_TYPE:
					dir = "MISSED";
					break;
				}
				HistoryBO his = new HistoryBO();
				his.setType("Call Log History");
				his.setName(name);
				his.setNumber(phNumber);
				his.setduration(callDuration);
				his.setDate(callDayTime.toString());
				his.setStatus(dir);
				his.setTag(null);
				list.add(his);
			}
			if (list.size() > 0) {
				gru1.setName(" Received Call");
				gru1.setItems(list);
				gru1.setcount(String.valueOf(list.size()));
			} else {
				gru1.setName(" No Received Call");
				gru1.setcount("0");
			}
			this.list.add(gru1);
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
			UtilityManager.LogException("GaldeVanActivity - Received_calls\n"
					+ e.getLocalizedMessage(), con, e,"GaldeVanActivity");

		}
	}

	/**
	 * type=2 is CallLog.Calls.OUTGOING_TYPE, so this group lists calls made to the number, each
	 * labelled "OUTGOING".
	 */
	public void diacall_logs(String sel_num) {
		try {
			String strOrder = "";
			String selection = "number LIKE ? AND type=2";
			String[] projection = new String[] { CallLog.Calls.NUMBER,
					CallLog.Calls.TYPE, CallLog.Calls.DATE,
					CallLog.Calls.CACHED_NAME, CallLog.Calls.DURATION };
			if (!prefs.getString("selec_no_call", "2").equals("MAX")) {
				strOrder = android.provider.CallLog.Calls.DATE
						+ " DESC LIMIT "
						+ prefs.getString("selec_no_call", "2");
			} else {
				strOrder = android.provider.CallLog.Calls.DATE + " DESC ";
			}

			Uri callUri = Uri.parse("content://call_log/calls");
			Cursor c = getContentResolver().query(callUri, projection,
					selection, new String[] { "%" + sel_num }, strOrder);
			ArrayList<HistoryBO> list = new ArrayList<HistoryBO>();
			ExpandListGroup gru1 = new ExpandListGroup();
			int number = c.getColumnIndex(android.provider.CallLog.Calls.NUMBER);
			int type = c.getColumnIndex(android.provider.CallLog.Calls.TYPE);
			int date = c.getColumnIndex(android.provider.CallLog.Calls.DATE);
			int Name = c
					.getColumnIndex(android.provider.CallLog.Calls.CACHED_NAME);
			int duration = c
					.getColumnIndex(android.provider.CallLog.Calls.DURATION);

			while (c.moveToNext()) {
				String name = c.getString(Name);
				String phNumber = c.getString(number);
				String callType = c.getString(type);
				String callDate = c.getString(date);
				Date callDayTime = new Date(Long.valueOf(callDate));
				String callDuration = c.getString(duration);
				String dir = null;
				int dircode = Integer.parseInt(callType);
				switch (dircode) {
				case CallLog.Calls.OUTGOING_TYPE:
					dir = "OUTGOING";
					break;

				case CallLog.Calls.INCOMING_TYPE:
					dir = "INCOMING";
					break;

				case CallLog.Calls.MISSED_TYPE:
					dir = "MISSED";
					break;
				}
				HistoryBO his = new HistoryBO();
				his.setType("Call Log History");
				his.setName(name);
				his.setNumber(phNumber);
				his.setduration(callDuration);
				his.setDate(callDayTime.toString());
				his.setStatus(dir);
				his.setTag(null);
				list.add(his);
			}
			if (list.size() > 0) {
				gru1.setName(" Dialled Call");
				gru1.setItems(list);
				gru1.setcount(String.valueOf(list.size()));
			} else {
				gru1.setName(" No Dialled Call");
				gru1.setcount("0");
			}
			this.list.add(gru1);
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
			UtilityManager.LogException("GaldeVanActivity - Dialled_calls\n"
					+ e.getLocalizedMessage(), con, e,"GaldeVanActivity");

		}
	}

	/**
	 * Reads sent SMS for the number. Unlike the call queries, the pattern "%" + sel_num + "%"
	 * matches the digits anywhere in the address, and the row limit comes from its own preference,
	 * selec_no_outbox.
	 */
	public void Outbox(String sel_num) {
		try {
			ContentResolver cr = getContentResolver();
			Uri uri = Uri.parse("content://sms/sent");
			String selection = "address LIKE ?";

			String[] columns = { "_id", "address", "body", "date",
					"read", "type" };
			ArrayList<HistoryBO> list = new ArrayList<HistoryBO>();
			String select = "date DESC ";
			if (!prefs.getString("selec_no_outbox", "2").equals("MAX")) {
				select = "date DESC LIMIT "
						+ prefs.getString("selec_no_outbox", "2");
			} else {
				select = "date DESC ";
			}
			Cursor messagesCursor = cr.query(uri, columns, selection,
					new String[] { "%" + sel_num + "%" }, select);
			ExpandListGroup gru1 = new ExpandListGroup();
			// An empty cursor skips the loop and falls through to the "No Sent SMS" group.
			if (messagesCursor.getCount() > 0) {
				while (messagesCursor.moveToNext()) {
					DAOSMS obj = new DAOSMS();
					obj.number = messagesCursor.getString(messagesCursor
							.getColumnIndex("address"));
					obj.body = messagesCursor.getString(messagesCursor
							.getColumnIndex("body"));
					String read = messagesCursor.getString(messagesCursor
							.getColumnIndex("read"));
					String date = messagesCursor.getString(messagesCursor
							.getColumnIndex("date"));
					String type = messagesCursor.getString(messagesCursor
							.getColumnIndex("type"));
					String messageType = "";
					// The SMS type column uses "1" for inbox and "2" for sent; any other value
					// leaves an empty label, which becomes the item's status.
					if (type.equalsIgnoreCase("1")) {
						messageType = "Inbox";
					} else if (type.equalsIgnoreCase("2")) {
						messageType = "Sent";
					}

					obj.type = messageType;
					String readStatus = "Read";
					// Only "0" counts as unread; every other read value, including "1", becomes
					// "Read".
					if (read.equalsIgnoreCase("0")) {
						readStatus = "Unread";
					}
					obj.read = readStatus;
					// The SMS date column is also epoch milliseconds, rendered with Date.toString
					// like the call dates.
					Date dayTime = new Date(Long.valueOf(date));
					obj.date = dayTime.toString();

					HistoryBO his = new HistoryBO();
					his.setType("Outbox  History");
					his.setNumber(obj.number);
					his.setDate(obj.date);
					his.setMessage(obj.body);
					his.setStatus(obj.type);
					his.setTag(null);
					list.add(his);

				}
			}
			if (list.size() > 0) {
				gru1.setName(" Sent SMS");
				gru1.setcount(String.valueOf(list.size()));
				gru1.setItems(list);
			} else {
				gru1.setName(" No Sent SMS");
				gru1.setcount("0");
			}
			this.list.add(gru1);
			messagesCursor.close();
		} catch (Exception e) {
			e.printStackTrace();
			UtilityManager.LogException("GaldeVanActivity - Outbox\n"
					+ e.getLocalizedMessage(), con, e,"GaldeVanActivity");

		}
	}

	/**
	 * Lists only unread inbox SMS from the number (read=0), newest first, limited by
	 * selec_no_inbox. One DAOSMS is reused as scratch space for each row, and its values are
	 * copied into a new HistoryBO before the next row overwrites them.
	 */
	public void inboxunread_specific(String sel_num) {
		try {
			DAOSMS obj = new DAOSMS();
			ContentResolver cr = getContentResolver();
			Uri uri = Uri.parse("content://sms/inbox");
			String selection = "address Like ? AND read=0 ";

			String select = "date DESC ";
			if (!prefs.getString("selec_no_inbox", "2").equals("MAX")) {
				select = "date DESC LIMIT "
						+ prefs.getString("selec_no_inbox", "2");
			} else {
				select = "date DESC ";
			}
			String[] columns = { "_id", "address", "body", "date",
					"read", "type" };
			Cursor messagesCursor = cr.query(uri, columns, selection,
					new String[] { "%" + sel_num + "%" }, select);
			ArrayList<HistoryBO> list = new ArrayList<HistoryBO>();
			ExpandListGroup gru1 = new ExpandListGroup();
			if (messagesCursor.getCount() > 0) {
				while (messagesCursor.moveToNext()) {
					obj.number = messagesCursor.getString(messagesCursor
							.getColumnIndex("address"));
					obj.body = messagesCursor.getString(messagesCursor
							.getColumnIndex("body"));
					String read = messagesCursor.getString(messagesCursor
							.getColumnIndex("read"));
					String date = messagesCursor.getString(messagesCursor
							.getColumnIndex("date"));
					String type = messagesCursor.getString(messagesCursor
							.getColumnIndex("type"));
					String messageType = "";
					if (type.equalsIgnoreCase("1")) {
						messageType = "Inbox";
					} else if (type.equalsIgnoreCase("2")) {
						messageType = "Sent";
					}

					obj.type = messageType;
					String readStatus = "Read";
					if (read.equalsIgnoreCase("0")) {
						readStatus = "Unread";
					}

					obj.read = readStatus;
					Date dayTime = new Date(Long.valueOf(date));
					obj.date = dayTime.toString();

					HistoryBO his = new HistoryBO();
					his.setType("Outbox  History");
					his.setNumber(obj.number);
					his.setDate(obj.date);
					his.setMessage(obj.body);
					// Because the query keeps only read=0 rows, both status and read state come
					// out as "Unread" for every item in this group.
					his.setStatus(obj.read);
					his.setReadUnread(obj.read);
					his.setTag(null);
					list.add(his);

				}
			}
			// The group count is the number of unread messages returned, capped by the inbox
			// limit, e.g. 2 with the default "2".
			if (list.size() > 0) {
				gru1.setName(" UnRead SMS");
				gru1.setItems(list);
				gru1.setcount(String.valueOf(list.size()));
			} else {
				gru1.setName(" No UnRead SMS");
				gru1.setcount("0");
			}
			this.list.add(gru1);
			messagesCursor.close();
		} catch (Exception e) {
			e.printStackTrace();
			UtilityManager.LogException(
					"ManualActivity - Inbox\n" + e.getLocalizedMessage(), con, e,"ManualActivity");

		}
	}

	/**
	 * Lists all inbox SMS from the number, read or not, using the same address pattern and
	 * selec_no_inbox limit as the unread group; the item status is the type label, so "1" rows
	 * show "Inbox".
	 */
	public void inbox_specific(String sel_num) {
		try {
			DAOSMS obj = new DAOSMS();
			ContentResolver cr = getContentResolver();
			Uri uri = Uri.parse("content://sms/inbox");
			String selection = "address Like ?";

			String select = "date DESC ";
			if (!prefs.getString("selec_no_inbox", "2").equals("MAX")) {
				select = "date DESC LIMIT "
						+ prefs.getString("selec_no_inbox", "2");
			} else {
				select = "date DESC ";
			}
			String[] columns = { "_id", "address", "body", "date",
					"read", "type" };
			Cursor messagesCursor = cr.query(uri, columns, selection,
					new String[] { "%" + sel_num + "%" }, select);
			ArrayList<HistoryBO> list = new ArrayList<HistoryBO>();
			ExpandListGroup gru1 = new ExpandListGroup();
			if (messagesCursor.getCount() > 0) {
				while (messagesCursor.moveToNext()) {
					obj.number = messagesCursor.getString(messagesCursor
							.getColumnIndex("address"));
					obj.body = messagesCursor.getString(messagesCursor
							.getColumnIndex("body"));
					String read = messagesCursor.getString(messagesCursor
							.getColumnIndex("read"));
					String date = messagesCursor.getString(messagesCursor
							.getColumnIndex("date"));
					String type = messagesCursor.getString(messagesCursor
							.getColumnIndex("type"));
					String messageType = "";
					if (type.equalsIgnoreCase("1")) {
						messageType = "Inbox";
					} else if (type.equalsIgnoreCase("2")) {
						messageType = "Sent";
					}

					obj.type = messageType;
					String readStatus = "Read";
					if (read.equalsIgnoreCase("0")) {
						readStatus = "Unread";
					}

					obj.read = readStatus;
					Date dayTime = new Date(Long.valueOf(date));
					obj.date = dayTime.toString();

					HistoryBO his = new HistoryBO();
					his.setType("Outbox  History");
					his.setNumber(obj.number);
					his.setDate(obj.date);
					his.setMessage(obj.body);
					his.setStatus(obj.type);
					his.setTag(null);
					list.add(his);

				}
			}
			if (list.size() > 0) {
				gru1.setName(" Received SMS");
				gru1.setcount(String.valueOf(list.size()));
				gru1.setItems(list);
			} else {
				gru1.setName(" No Received SMS");
				gru1.setcount("0");
			}
			this.list.add(gru1);
			messagesCursor.close();
		} catch (Exception e) {
			e.printStackTrace();
			UtilityManager.LogException("GaldeVanActivity - inbox\n"
					+ e.getLocalizedMessage(), con, e,"GaldeVanActivity");

		}
	}

	/**
	 * Shows usermsg as the dialog text and posts fbMessage only when Share is pressed; fbMessage
	 * is final so the anonymous listener can capture it.
	 */
	void showShareDialog(String usermsg, final String fbMessage) {
		AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(this);

		myAlertDialog.setTitle("Share on Facebook");
		myAlertDialog.setMessage(usermsg);

		myAlertDialog.setPositiveButton("Share",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
						// FacebookHandler gets both the application context and this activity, and
						// the post is started from the button callback on the UI thread.
						FacebookHandler facebook = new FacebookHandler(con,
								GaldeVanActivity.this);
						facebook.PostMessage(fbMessage);
					}
				});

		myAlertDialog.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					// Left empty because pressing a dialog button already dismisses the dialog.
					public void onClick(DialogInterface arg0, int arg1) {
					}
				});

		myAlertDialog.show();

	}

	@Override
	public void onClick(View v) {
		try {
			// Only button1 is handled; clicks from any other view id fall through and do nothing.
			switch (v.getId()) {

			case R.id.button1:
				// finish only marks the activity to close, so the code below still runs and can
				// start the service.
				finish();

				// The "remove" preference defaults to true, so HUuD is started unless the user
				// turned that setting off.
				if (prefs.getBoolean("remove", true)) {
					Intent i = new Intent(this, HUuD.class);
					startService(i);
				}

				break;
			}
		} catch (Exception e) {
			UtilityManager.LogException("GaldeVanActivity - onclick\n"
					+ e.getLocalizedMessage(), con, e,"GaldeVanActivity");
		}

	}

	// Strips dashes and spaces and keeps at most the last ten digits
	public static String removeSpacing(String phoneNumber) {
		// Example: "+91 98765-43210" becomes "+919876543210", which is 13 characters, so the last
		// ten give "9876543210"; a short input such as "12-34" stays "1234". Only dashes and
		// spaces are removed, so a "+" or brackets survive in numbers under ten characters.
		phoneNumber = phoneNumber.replace("-", "");
		phoneNumber = phoneNumber.replace(" ", "");
		if (phoneNumber.length() >= 10) {
			phoneNumber = phoneNumber.substring(phoneNumber.length() - 10);
		}
		return phoneNumber;
	}

	/**
	 * Moves the content-provider queries off the UI thread: onPreExecute and onPostExecute run on
	 * the UI thread, and doInBackground runs on a worker thread.
	 */
	class LoadSearchResult extends AsyncTask<Object, Object, Object> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shown before any query starts so the user sees the dialog for the whole load.
			prog.show();

		}

		@Override
		protected Object doInBackground(Object... params) {
			try {
				// SetStandardGroups catches its own exceptions, so this catch only sees errors
				// raised outside it; the assignment still hands over a possibly partial list.
				ExpListItems = SetStandardGroups();

			} catch (Exception ex) {
				ex.printStackTrace();
				UtilityManager.LogException("LoadSearchResult - doInBackground\n"
						+ ex.getLocalizedMessage(), con, ex,"GaldeVanActivity");

			}
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			try {

				// The adapter is built on the UI thread from the list the worker produced, after
				// all groups have been appended.
				ExpAdapter = new ExpandListAdapter(GaldeVanActivity.this,
						ExpListItems);
				listView.setAdapter(ExpAdapter);
				// Dismissed only after the adapter is in place, so the dialog covers the moment
				// the list appears.
				prog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
				UtilityManager.LogException("LoadSearchResult - onPostExecute\n"
						+ e.getLocalizedMessage(), con, e,"GaldeVanActivity");

			}

		}

	}
}
