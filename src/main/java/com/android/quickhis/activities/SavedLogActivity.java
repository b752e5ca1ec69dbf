/*
 * Shows a list of saved log entries read from the database on a background thread, and lets the
 * user open or delete each one. onCreate builds the screen, starts the ads, opens the DBHelper and
 * runs LoadSelectedContacts. That task copies the LogBO array into contactArrayList, then attaches
 * a ListViewAdapter backed by that same list. Tapping a row's name starts ManualActivity with that
 * entry's id, name and number. Tapping its image stores the row index in the static position field
 * and opens a confirmation dialog that deletes the entry from both the database and the list.
 */
package com.android.quickhis.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.quickhis.BO.LogBO;
import com.android.quickhis.utility.Advertise;
import com.android.quickhis.utility.Constants;
import com.android.quickhis.utility.FacebookHandler;
import com.android.quickhis.utility.UtilityManager;
import com.galdeVan.DAO.DBHelper;

import java.util.ArrayList;
import java.util.List;

import quick.call.log.R;

public class SavedLogActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	EditText editsearch;
	/**
	 * Static, so one row index is shared by every instance of this activity; the delete icon's
	 * listener writes it and the Yes button in showRateDialog reads it.
	 */
	static int position;
	Advertise advertise;
	DBHelper db;
	ProgressDialog prog;
	LogBO[] array_selectedcont = null;
	/**
	 * The adapter is built around this exact list object, so adding or removing here changes what
	 * the ListView shows once notifyDataSetChanged runs.
	 */
	ArrayList<LogBO> contactArrayList = new ArrayList<LogBO>();
	ListViewAdapter adapter;
	ImageButton btn_fbappshare;
	ListView listSavedLog;
	ImageButton btn_setting_contact;
	Context con;

	public SavedLogActivity() {
		// Created in the constructor so it already exists when onCreate calls advertise and
		// InterstitialAd.
		advertise = new Advertise();
		btn_fbappshare = null;
		btn_setting_contact = null;
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.saved_log);
			// The application context, not the activity, is what gets passed to DBHelper, the
			// exception logger and the share handler.
			con = getApplication().getApplicationContext();
			LinearLayout layout = (LinearLayout) findViewById(R.id.ad_settings_selectedcontact);
			listSavedLog = (ListView) findViewById(R.id.listSavedLog);
			advertise.advertise(layout, SavedLogActivity.this);
			// A failing interstitial is swallowed here so that the buttons, the database and the
			// load task are still set up.
			try {
				advertise.InterstitialAd(SavedLogActivity.this);
			} catch (Exception exception) {
			}
			btn_fbappshare = (ImageButton) findViewById(R.id.btn_fashreapp_savedlog);
			btn_fbappshare.setOnClickListener(this);
			// Must exist before the task runs, because onPreExecute shows it and onPostExecute
			// dismisses it.
			prog = new ProgressDialog(SavedLogActivity.this);
			db = new DBHelper(con);
			// Opened before the task starts, since doInBackground reads from db on the worker
			// thread.
			db.openDB(true);
			new LoadSelectedContacts().execute();
			listSavedLog.setOnItemClickListener(SavedLogActivity.this);			
		} catch (Exception ex) {
			UtilityManager.LogException(
					"SelectedListContacts - onCreate\n"
							+ ex.getLocalizedMessage(), con, ex,
					"SelectedListContacts");
		}
		// Kept in its own try so the notification is attempted even when the setup above threw.
		try {
			UtilityManager.showNotification(con, SavedLogActivity.this);
		} catch (Exception e) {
		}
	}

	/**
	 * Raw AsyncTask: the Object parameters and result are not used; the results reach the UI only
	 * through contactArrayList.
	 */
	class LoadSelectedContacts extends AsyncTask {

		protected Object doInBackground(Object... params) {
			try {
				// A null array skips the loop and leaves the list empty, so the empty view is what
				// shows after onPostExecute.
				array_selectedcont = db.getlog();
				if (array_selectedcont != null) {
					for (int i = 0; i < array_selectedcont.length; i++) {

						contactArrayList.add(array_selectedcont[i]);

					}
				}

			} catch (Exception ex) {
				ex.printStackTrace();
				UtilityManager.LogException("LoadSelectedContacts - doInBackground\n"
						+ ex.getLocalizedMessage(), con, ex,"SelectedListContacts");
			}
			return null;
		}

		protected void onPostExecute(Object obj) {
			super.onPostExecute(obj);
			try {
				adapter = new ListViewAdapter(SavedLogActivity.this, contactArrayList);
				listSavedLog.setAdapter(adapter);
				// Registered as the list's empty view, so the ListView shows it only while the
				// adapter has no rows and hides it otherwise.
				View tv=(View)findViewById(R.id.empty_msgs);
				tv.setVisibility(View.VISIBLE);
				listSavedLog.setEmptyView(tv);
				
				} catch (Exception ex) {
					UtilityManager.LogException("LoadSelectedContacts - onPostExecute\n"
							+ ex.getLocalizedMessage(), con, ex,"SelectedListContacts");
				}

			// Outside the try, so the progress dialog closes even if attaching the adapter failed.
			prog.dismiss();
		}

		protected void onPreExecute() {
			super.onPreExecute();
			prog.setIndeterminate(true);
			prog.setIcon(R.drawable.icon);
			prog.setTitle("Please Wait");
			prog.setMessage("Loading...");
			prog.show();
		}

		LoadSelectedContacts() {
			super();
		}
	}

	public class ListViewAdapter extends BaseAdapter {

		Context mContext;
		LayoutInflater inflater;
		private List<LogBO> contactPapulateList = null;
		private ArrayList<LogBO> contactsArray;

		public class ViewHolder {

			TextView name;
			TextView number;
			ImageView contactImage;
		}

		public ListViewAdapter(Context context, List<LogBO> contactlist) {
			mContext = context;
			// Keeps a reference to the caller's list rather than a copy; contactsArray below is a
			// separate snapshot taken at construction.
			contactPapulateList = contactlist;
			inflater = LayoutInflater.from(mContext);
			contactsArray = new ArrayList<LogBO>();
			contactsArray.addAll(contactlist);

		}

		public int getCount() {
			return contactPapulateList.size();
		}

		public LogBO getItem(int position) {
			return contactPapulateList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View view, ViewGroup parent) {
			final ViewHolder holder;
			if (view == null) {
				holder = new ViewHolder();
				// Rows are inflated only when no recycled view is passed in; a recycled view
				// brings back its ViewHolder through the tag.
				view = inflater.inflate(R.layout.selectedlist_controw, null);

				holder.name = (TextView) view.findViewById(R.id.name);
				holder.contactImage = (ImageView) view.findViewById(R.id.but_dele);
				
				view.setTag(holder);
			}

			else {
				holder = (ViewHolder) view.getTag();
			}
			holder.name.setText(contactPapulateList.get(position).GetlogName());
			// Listeners are set again on every call because a recycled row may still carry
			// listeners bound to an earlier position; each one captures this call's final
			// position.
			holder.contactImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					SavedLogActivity.position = position;
					showRateDialog();

				}

			});
			
			holder.name.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					Bundle b = new Bundle();
					Intent i = new Intent("com.android.quickhis.activities.pro.ManualActivity");
					// Reads from contactArrayList, which is the same object as contactPapulateList
					// here, so the index matches the row that was tapped.
					b.putInt("LogId", contactArrayList.get(position).GetLogId());
					b.putString("SaveName", contactArrayList.get(position).GetSaveName());
					b.putString("SaveNum", contactArrayList.get(position).GetSaveNumber());
					b.putBoolean("islog", true);
					i.putExtras(b);
					startActivity(i);

				}

			});

			return view;
		}

	}

	/* delete dialog box */
	void showRateDialog() {
		// The confirmation dialog; which entry it deletes depends on the static position set just
		// before it opens.
		AlertDialog.Builder alert = new AlertDialog.Builder(SavedLogActivity.this);
		alert.setTitle("Are you sure to delete!!!!!");
		alert.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						try {
							// The database delete runs first; if it throws, the list is left
							// unchanged and only the stack trace is printed.
							db.DeleteLog(contactArrayList.get(position).GetLogId());
							contactArrayList.remove(position);
							// Redraws the list after the removal; when the last entry goes, the
							// empty view appears.
							adapter.notifyDataSetChanged();
							
							Toast.makeText(getApplicationContext(),
									"Successfully Log deleted",
									Toast.LENGTH_LONG).show();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

		alert.setNeutralButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
		alert.show();
	}
	/*
	 * ON BTN CLICK
	 */

	@Override
	public void onClick(View v) {
		try {

			switch (v.getId()) {
		
			case R.id.btn_fashreapp_savedlog:
				showShareDialog(Constants.Messages.FBSHAREAPP,
						Constants.Messages.fbmessagepost);
				break;

			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * usermsg is only shown in the dialog; fbMessage is the text posted when Share is pressed, and
	 * Cancel just lets the dialog close.
	 */
	void showShareDialog(String usermsg, final String fbMessage) {

		AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(
				SavedLogActivity.this);
		myAlertDialog.setTitle("Share on Facebook");
		myAlertDialog.setMessage(usermsg);

		myAlertDialog.setPositiveButton("Share",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
											
						FacebookHandler facebook = new FacebookHandler(con,
								SavedLogActivity.this);
						facebook.PostMessage(fbMessage);

					}
				});

		myAlertDialog.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				});
		myAlertDialog.show();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}
}
